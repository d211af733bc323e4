/*
 * Holds one country row with id, name and code, each setter raising a modified flag. Unlike
 * Citybycountry, resetting keeps no copy of the original id and only clears the flags.
 */
package info.hostip.dao.core;

public class Countries {
        // Fields
    private int _id;
    private boolean __id_is_modified;
    private String _name;
    private boolean __name_is_modified;
    private String _code;
    private boolean __code_is_modified;
    
    // Constructors
    public Countries() {}
    

    // Java Bean Accessors
    public int getId() {
        return _id;
    }
    
    public void setId(int newVal) {
        _id = newVal;
        __id_is_modified = true;
    }
    
    public boolean isIdModified() {
        return __id_is_modified;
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
    public String getCode() {
        return _code;
    }
    
    public void setCode(String newVal) {
        _code = newVal;
        __code_is_modified = true;
    }
    
    public boolean isCodeModified() {
        return __code_is_modified;
    }
        
    
    /**
     * Starts true for a constructed object and stays true until setIsNew(false) is called.
     */
    private boolean _isNew = true;
    
    public boolean isNew() {
        return _isNew;
    }
    
    public void setIsNew(boolean isNew) {
        _isNew = isNew;
    }
    
    /**
     * True once any setter has run since the last reset, even if it set an unchanged value.
     */
    public boolean isModified() {
        return __id_is_modified||__name_is_modified||__code_is_modified;
    }
    
    public void resetIsModified() {
        __id_is_modified = false;
        __name_is_modified = false;
        __code_is_modified = false;
    }
}
