/*
 * Holds one citybycountry row for the manager, with a flag per field that its setter raises, so a
 * save can write only the changed columns. _isNew chooses between INSERT and UPDATE, and
 * __city_original keeps the key the row is stored under, refreshed by resetIsModified().
 */
package info.hostip.dao.core;

public class Citybycountry {
        // Fields
    private int _city;
    /**
     * Raised by setCity even when the value is unchanged; a raised flag makes save include the
     * column.
     */
    private boolean __city_is_modified;
    /**
     * Stays 0 until the first resetIsModified(), so an object never loaded or saved has no real
     * original key.
     */
    private int __city_original;
    private int _country;
    private boolean __country_is_modified;
    private String _name;
    private boolean __name_is_modified;
    private double _lat;
    private boolean __lat_is_modified;
    private double _lng;
    private boolean __lng_is_modified;
    private String _state;
    private boolean __state_is_modified;
    
    // Constructors
    public Citybycountry() {}
    

    // Java Bean Accessors
    public int getCity() {
        return _city;
    }
    
    /**
     * Marking the key modified means the next UPDATE writes this new city into the row found by
     * getOriginalCity().
     */
    public void setCity(int newVal) {
        _city = newVal;
        __city_is_modified = true;
    }
    
    public boolean isCityModified() {
        return __city_is_modified;
    }
    
    /**
     * The city key as of the last load or write. The manager's UPDATE finds the row by it.
     */
    public int getOriginalCity() {
        return __city_original;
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
    public String getName() {
        return _name;
    }
    
    public void setName(String newVal) {
        _name = newVal;
        __name_is_modified = true;
    }
    
    public boolean isNameModified() {
        return __name_is_modified;
    }
    public double getLat() {
        return _lat;
    }
    
    public void setLat(double newVal) {
        _lat = newVal;
        __lat_is_modified = true;
    }
    
    public boolean isLatModified() {
        return __lat_is_modified;
    }
    public double getLng() {
        return _lng;
    }
    
    public void setLng(double newVal) {
        _lng = newVal;
        __lng_is_modified = true;
    }
    
    public boolean isLngModified() {
        return __lng_is_modified;
    }
    public String getState() {
        return _state;
    }
    
    public void setState(String newVal) {
        _state = newVal;
        __state_is_modified = true;
    }
    
    public boolean isStateModified() {
        return __state_is_modified;
    }
        
    
    /**
     * True for a constructed object, so its first save is an INSERT; decodeRow and a successful
     * INSERT set it false.
     */
    private boolean _isNew = true;
    
    public boolean isNew() {
        return _isNew;
    }
    
    public void setIsNew(boolean isNew) {
        _isNew = isNew;
    }
    
    /**
     * The one-argument save returns without opening a connection when this is false.
     */
    public boolean isModified() {
        return __city_is_modified||__country_is_modified||__name_is_modified||__lat_is_modified||__lng_is_modified||__state_is_modified;
    }
    
    /**
     * The manager calls this after a load or a successful write, so later saves send only fields
     * changed since then, and find the row by the key it had then.
     */
    public void resetIsModified() {
        __city_original = _city;
        __city_is_modified = false;
        __country_is_modified = false;
        __name_is_modified = false;
        __lat_is_modified = false;
        __lng_is_modified = false;
        __state_is_modified = false;
    }
}
