package info.hostip.util;

import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;

/**
 * File helper used to load property files
 */
public class PropertiesHelper
{
    private static final PropertiesHelper SINGLE_INSTANCE = new PropertiesHelper();

    private PropertiesHelper()
    {

    }

    public static PropertiesHelper instance()
    {
        return SINGLE_INSTANCE;
    }

    /**
     * Use the current thread's context classloader to locate the property
     * files.
     *
     * @return a URL array of all the property files with the given name.
     */
    public URL[] findProperties(final Class invokerClass, final String propFileName)
    {
        final ArrayList uList = new ArrayList();
        try {
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            if (cl == null)
                cl = getClass().getClassLoader();
            Enumeration configUrls = cl.getResources(propFileName);
            // Later loaders are tried only when the previous one found nothing; their results are
            // not merged.
            if (!configUrls.hasMoreElements()) {
                //Try to use the class loader, which loaded the current class:
                cl = getClass().getClassLoader();
                configUrls = cl.getResources(propFileName);
            }
            if (!configUrls.hasMoreElements()) {
                //Try to use the system class loader:
                cl = ClassLoader.getSystemClassLoader();
                configUrls = cl.getResources(propFileName);
            }
            while (configUrls.hasMoreElements())
                uList.add(configUrls.nextElement());

            //Try to use the class loader, which loaded the specified class:
            URL invUrl = invokerClass.getResource(propFileName);
            // Appended even if a loader already returned this URL, so duplicates can occur. A name
            // without a leading slash resolves against the invoker's package.
            if (invUrl != null)
                uList.add(invUrl);
        }
        catch (Exception e) {
            //ignore
        }
        // After an exception, the URLs found so far are kept. No match gives an empty array, never
        // null.
        URL[] urls = new URL[uList.size()];
        urls = (URL[]) uList.toArray(urls);
        return urls;
    }


}
