/*
 * Holds one ip4 row: a numeric address, country and city keys, and a Date, each with a modified
 * flag raised by its setter. IPLocator reads getCountry() and getCity() as keys into the country
 * and city tables.
 */
package info.hostip.dao.core;

import java.util.Date;

public class Ip4 {
        // Fields
    private int _ip;
    private boolean __ip_is_modified;
    private int _country;
    private boolean __country_is_modified;
    private int _city;
    private boolean __city_is_modified;
    private Date _cron;
    private boolean __cron_is_modified;
    
    // Constructors
    public Ip4() {}
    

    // Java Bean Accessors
    public int getIp() {
        return _ip;
    }
    
    public void setIp(int newVal) {
        _ip = newVal;
        __ip_is_modified = true;
    }
    
    public boolean isIpModified() {
        return __ip_is_modified;
    }
    public int getCountry() {
        return _country;
    }
    
    public void setCountry(int newVal) {
        _country = newVal;
        __country_is_modified = true;
    }
    
    public boolean isCountryModified() {
        return __country_is_modified;
    }
    public int getCity() {
        return _city;
    }
    
    public void setCity(int newVal) {
        _city = newVal;
        __city_is_modified = true;
    }
    
    public boolean isCityModified() {
        return __city_is_modified;
    }
    public Date getCron() {
        return _cron;
    }
    
    public void setCron(Date newVal) {
        _cron = newVal;
        __cron_is_modified = true;
    }
    
    public boolean isCronModified() {
        return __cron_is_modified;
    }
        
    
    /**
     * True for a newly constructed object; only setIsNew(false) clears it.
     */
    private boolean _isNew = true;
    
    public boolean isNew() {
        return _isNew;
    }
    
    public void setIsNew(boolean isNew) {
        _isNew = isNew;
    }
    
    /**
     * True if any setter has run since construction or the last resetIsModified().
     */
    public boolean isModified() {
        return __ip_is_modified||__country_is_modified||__city_is_modified||__cron_is_modified;
    }
    
    /**
     * Clears the flags only; no original key is kept.
     */
    public void resetIsModified() {
        __ip_is_modified = false;
        __country_is_modified = false;
        __city_is_modified = false;
        __cron_is_modified = false;
    }
}
