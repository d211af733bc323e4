package info.hostip.dao.mgr;

import info.hostip.util.PropertiesHelper;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

/**
 * Base of the managers. Connections are opened from the settings url, user and password in the
 * file database.properties, found on the class path by PropertiesHelper and read once.
 */
public abstract class Manager {
    private static final String PROPERTIES_FILE = "database.properties";

    private static Properties _settings;

    public Connection openConnection() throws SQLException {
        Properties settings = getSettings();
        return DriverManager.getConnection(settings.getProperty("url"), settings.getProperty("user"), settings.getProperty("password"));
    }

    public void closeConnection(Connection conn) throws SQLException {
        conn.close();
    }

    // Every file found is read in turn, so a later one overrides the settings of an earlier one.
    private static synchronized Properties getSettings() throws SQLException {
        if (_settings == null) {
            Properties settings = new Properties();
            URL[] urls = PropertiesHelper.instance().findProperties(Manager.class, PROPERTIES_FILE);
            for (int i = 0; i < urls.length; ++i) {
                try (InputStream in = urls[i].openStream()) {
                    settings.load(in);
                } catch (IOException e) {
                    throw new SQLException("Cannot read " + urls[i], e);
                }
            }
            _settings = settings;
        }
        return _settings;
    }
}
