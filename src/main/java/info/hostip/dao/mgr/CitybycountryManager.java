/*
 * Loads, deletes and saves citybycountry rows as Citybycountry objects over JDBC. The overloads of
 * loadByKey, deleteByKey, loadAll, loadByWhere and save that take no Connection open one with the
 * inherited openConnection(), delegate, and close it, also when an SQLException is rethrown; the
 * Connection overloads leave it to the caller. Every load ends in decodeRow, which marks objects
 * not new and unmodified, so save() writes only the columns changed since then: an INSERT for new
 * objects, otherwise an UPDATE keyed by the city the object had at its last load or write.
 */
package info.hostip.dao.mgr;

import info.hostip.dao.core.Citybycountry;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

public class CitybycountryManager extends Manager {
    // Global instance of this object
    private static CitybycountryManager _global = new CitybycountryManager();
    
    // Public static method to return the global instance.
    public static CitybycountryManager getManager() {
        // Created once when the class loads; callers can still construct their own managers, as
        // IPLocator does.
        return _global;
    }

    //This is a list of all the fields in this table.
    //It is used by the decodeRow() method to quickly load
    //up the field list.
    public static final int CITY = 0;
    public static final int COUNTRY = 1;
    public static final int NAME = 2;
    public static final int LAT = 3;
    public static final int LNG = 4;
    public static final int STATE = 5;

    /**
     * Entries follow the order of the constants above, so S2J_FIELD_NAMES[LAT] is
     * citybycountry.lat; loadByWhere picks the columns for a partial load by indexing this array.
     */
    private static final String[] S2J_FIELD_NAMES = {
                "citybycountry.city",
                "citybycountry.country",
                "citybycountry.name",
                "citybycountry.lat",
                "citybycountry.lng",
                "citybycountry.state",
                };
    
    /**
     * The same columns in the order decodeRow(rs) reads them by position, 1 to 6.
     */
    private static final String ALL_FIELDS = 
                "citybycountry.city,citybycountry.country,citybycountry.name,citybycountry.lat,citybycountry.lng,citybycountry.state";
    
    public Citybycountry loadByKey(int _city) throws SQLException {
        Connection _conn = null;
        try {
            _conn = openConnection();
            Citybycountry _val = loadByKey(_city, _conn);
            closeConnection(_conn);
            return _val;
        } catch (SQLException e) {
            // A failure while closing is swallowed, so the caller sees the original exception.
            if (_conn != null) try { closeConnection(_conn); } catch (SQLException e1) {}
            throw e;
        }
    }
    
    public Citybycountry loadByKey(int _city, Connection _conn) throws SQLException {
        PreparedStatement _pstmt = null;
        try {
            // Same column order as ALL_FIELDS, which decodeRow(rs) relies on.
            _pstmt = _conn.prepareStatement("SELECT citybycountry.city,citybycountry.country,citybycountry.name,citybycountry.lat,citybycountry.lng,citybycountry.state FROM citybycountry WHERE citybycountry.city=?");
            // The int key is bound with setLong, which widens it without loss.
            _pstmt.setLong(1, _city);
            Citybycountry[] _list = loadByPreparedStatement(_pstmt);
            _pstmt.close();
            // No row gives null rather than an exception; with several matches, only the first one
            // the driver returns is kept.
            if (_list.length < 1) return null;
            return _list[0];            
        } catch (SQLException e) {
            if (_pstmt != null) try { _pstmt.close(); } catch (SQLException e1) {}
            throw e;
        }
    }
    
    public int deleteByKey(int _city) throws SQLException {
        Connection _conn = null;
        try {
            _conn = openConnection();
            int _rows = deleteByKey(_city, _conn);
            closeConnection(_conn);
            return _rows;
        } catch (SQLException e) {
            if (_conn != null) try { closeConnection(_conn); } catch (Exception e1) {}
            throw e;
        }
    }
    
    /**
     * Returns the executeUpdate count, which is 0 when no row has this key; the connection stays
     * open for its owner.
     */
    public int deleteByKey(int _city, Connection _conn) throws SQLException {
        PreparedStatement _pstmt = null;
        try {
            _pstmt = _conn.prepareStatement("DELETE from citybycountry WHERE citybycountry.city=?");
            _pstmt.setLong(1, _city);
            int _rows = _pstmt.executeUpdate();
            _pstmt.close();
            return _rows;
        } catch (SQLException e) {
            if (_pstmt != null) try { _pstmt.close(); } catch (Exception e1) {}
            throw e;
        }
    }
    
    //--------------------------------
    // loadAll methods
    //--------------------------------
        
    public Citybycountry[] loadAll() throws SQLException {
        Connection _conn = null;
        try {
            _conn = openConnection();
            Citybycountry[] _list = loadAll(_conn);
            closeConnection(_conn);
            return _list;
        } catch (SQLException e) {
            if (_conn != null) try { closeConnection(_conn); } catch (SQLException e1) {}
            throw e;
        }
    }
     /**
      * Returns every row as a new object; an empty table gives an empty array, not null.
      */
     public Citybycountry[] loadAll(Connection _conn) throws SQLException {
        PreparedStatement _pstmt = null;
        try {
            _pstmt = _conn.prepareStatement("SELECT citybycountry.city,citybycountry.country,citybycountry.name,citybycountry.lat,citybycountry.lng,citybycountry.state FROM citybycountry");
            Citybycountry[] _list = loadByPreparedStatement(_pstmt);
            _pstmt.close();
            return _list;            
        } catch (SQLException e) {
            if (_pstmt != null) try { _pstmt.close(); } catch (SQLException e1) {}
            throw e;
        }
    }
    
    //------------------------------------------------------------
    // Miscellaneous methods for internal and external use
    //------------------------------------------------------------
        
    public Citybycountry[] loadByPreparedStatement(PreparedStatement pstmt) throws SQLException {
        return loadByPreparedStatement(pstmt, null, 0);
    }
    
    public Citybycountry[] loadByPreparedStatement(PreparedStatement pstmt, int maxRows) throws SQLException {
        return loadByPreparedStatement(pstmt, null, maxRows);
    }
    
    public Citybycountry[] loadByPreparedStatement(PreparedStatement pstmt, int[] fieldList) throws SQLException {
        return loadByPreparedStatement(pstmt, fieldList, 0);
    }
    
    /**
     * Runs the caller's statement and decodes rows until the result set ends or maxRows objects
     * are collected; maxRows 0 means no limit. With a fieldList, the statement's columns must be
     * in that list's order, since decodeRow reads them by position. The ResultSet is closed here
     * but the statement is not; the caller owns it.
     */
    public Citybycountry[] loadByPreparedStatement(PreparedStatement pstmt, int[] fieldList, int maxRows) throws SQLException {
        ResultSet rs = null;
        try {
            rs = pstmt.executeQuery();
            Vector v = new Vector();
            // next() runs before the limit check, so with maxRows 2 the third pass advances the
            // cursor once more and then stops with two objects.
            while (rs.next() && (maxRows == 0 || v.size() < maxRows)) {
                if (fieldList == null) v.addElement(decodeRow(rs));
                else v.addElement(decodeRow(rs, fieldList));
            }
            rs.close();
            
            Citybycountry[] list = new Citybycountry[v.size()];
            v.copyInto(list);
            return list;
        } catch (SQLException e) {
            if (rs != null) try { rs.close(); } catch (Exception e1) {}
            throw e;
        }
    }

    public Citybycountry[] loadByWhere(String where) throws SQLException {
        return loadByWhere(where, null, 0);
    }
    
    public Citybycountry[] loadByWhere(String where, int maxRows) throws SQLException {
        return loadByWhere(where, null, maxRows);
    }
    
    public Citybycountry[] loadByWhere(String where, int[] fieldList) throws SQLException {
        return loadByWhere(where, fieldList, 0);
    }
    
    /**
     * Opens a connection per call; passing a Connection to the overload below runs several loads
     * on one.
     */
    public Citybycountry[] loadByWhere(String where, int[] fieldList, int maxRows) throws SQLException {
        Connection conn = null;
        try {
            conn = openConnection();
            Citybycountry[] _list = loadByWhere(where, conn, fieldList, maxRows);
            closeConnection(conn);
            return _list;
        } catch (SQLException e) {
            if (conn != null) try { closeConnection(conn); } catch (Exception e1) {}
            throw e;
        }
    }

    public Citybycountry[] loadByWhere(String where, Connection conn) throws SQLException {
        return loadByWhere(where, conn, null, 0);
    }
    
    public Citybycountry[] loadByWhere(String where, Connection conn, int[] fieldList) throws SQLException {
        return loadByWhere(where, conn, fieldList, 0);
    }
    
    /**
     * The where text is appended unchanged after the table name, so it must begin with its own
     * keyword, as in "where city = 5", or be empty. Each fieldList entry must be one of the
     * constants 0 to 5.
     */
    public Citybycountry[] loadByWhere(String where, Connection conn, int[] fieldList, int maxRows) throws SQLException {
        String sql = null;
        if (fieldList != null) {
            StringBuffer buff = new StringBuffer(128);
            buff.append("select ");
            for (int i = 0; i < fieldList.length; ++i) {
                if (i != 0) buff.append(",");
                // fieldList {NAME, LAT} yields "select citybycountry.name,citybycountry.lat from
                // citybycountry " followed by where.
                buff.append(S2J_FIELD_NAMES[fieldList[i]]);
            }
            buff.append(" from citybycountry ");
            buff.append(where);
            sql = buff.toString();
        } else {
            sql = "select " + ALL_FIELDS + " from citybycountry " + where;
        }
        Statement stmt = null;
        ResultSet rs = null;
        try {
            stmt = conn.createStatement();
            rs = stmt.executeQuery(sql);
            Vector v = new Vector();
            // Same stop rule as in loadByPreparedStatement.
            while (rs.next() && (maxRows == 0 || v.size() < maxRows)) {
                if (fieldList == null) v.addElement(decodeRow(rs));
                else v.addElement(decodeRow(rs, fieldList));
            }
            rs.close();
            // Both are closed here, but conn stays open for the caller.
            stmt.close();
            
            Citybycountry[] _list = new Citybycountry[v.size()];
            v.copyInto(_list);
            return _list;
        } catch (SQLException e) {
            if (rs != null) try { rs.close(); } catch (Exception e1) {}
            if (stmt != null) try { stmt.close(); } catch (Exception e1) {}
            throw e;
        }
    }
    
    //--------------------------------
    // Save Methods
    //--------------------------------
    
    public void save(Citybycountry obj) throws SQLException {
        // An object with no modified field returns before any connection is opened; the Connection
        // overload makes no such check.
        if (!obj.isModified()) return;
        Connection _conn = null;
        try {
            _conn = openConnection();
            save(obj, _conn);
            closeConnection(_conn);
        } catch (SQLException e) {
            if (_conn != null) try { closeConnection(_conn); } catch (Exception e1) {}
            throw e;
        }
    }
        
    public void save(Citybycountry obj, Connection _conn) throws SQLException {
        PreparedStatement _pstmt = null;
        try {
            // New objects are inserted with only their flagged columns, in the fixed order city,
            // country, name, lat, lng, state; omitted columns get whatever the table supplies.
            if (obj.isNew()) {
                int _dirtyCount = 0;
                StringBuffer _sql = new StringBuffer("INSERT into citybycountry (");
                if (obj.isCityModified()) {
                    _sql.append("city").append(",");
                    ++_dirtyCount;
                }
                if (obj.isCountryModified()) {
                    _sql.append("country").append(",");
                    ++_dirtyCount;
                }
                if (obj.isNameModified()) {
                    _sql.append("name").append(",");
                    ++_dirtyCount;
                }
                if (obj.isLatModified()) {
                    _sql.append("lat").append(",");
                    ++_dirtyCount;
                }
                if (obj.isLngModified()) {
                    _sql.append("lng").append(",");
                    ++_dirtyCount;
                }
                if (obj.isStateModified()) {
                    _sql.append("state").append(",");
                    ++_dirtyCount;
                }

                // Drops the trailing comma; the loop then adds one ? per counted column, and its
                // last comma is dropped too. With only name and lat set: INSERT into citybycountry
                // (name,lat) values (?,?).
                _sql.setLength(_sql.length() - 1);
                _sql.append(") values (");
                for (int i = 0; i < _dirtyCount; ++i) {
                    _sql.append("?,");
                }
                _sql.setLength(_sql.length() - 1);
                
                _sql.append(")");
                _pstmt = _conn.prepareStatement(_sql.toString());
                // The counter restarts so parameters are numbered in the order the columns were
                // listed; both chains of ifs must keep the same order.
                _dirtyCount = 0;
                if (obj.isCityModified()) {
                    ++_dirtyCount;
                    _pstmt.setLong(_dirtyCount, obj.getCity());
                }
                if (obj.isCountryModified()) {
                    ++_dirtyCount;
                    _pstmt.setLong(_dirtyCount, obj.getCountry());
                }
                if (obj.isNameModified()) {
                    ++_dirtyCount;
                    _pstmt.setString(_dirtyCount, obj.getName());
                }
                if (obj.isLatModified()) {
                    ++_dirtyCount;
                    _pstmt.setDouble(_dirtyCount, obj.getLat());
                }
                if (obj.isLngModified()) {
                    ++_dirtyCount;
                    _pstmt.setDouble(_dirtyCount, obj.getLng());
                }
                if (obj.isStateModified()) {
                    ++_dirtyCount;
                    _pstmt.setString(_dirtyCount, obj.getState());
                }
                _pstmt.executeUpdate();
                // Afterwards the object is stored and clean, and resetIsModified records its city
                // as the original key, so the next save is an UPDATE of this row.
                obj.setIsNew(false);
                obj.resetIsModified();

            } else {
                // For a loaded object with city 5 after setName("X"): UPDATE citybycountry SET
                // name=? WHERE citybycountry.city=?, binding "X" and then 5.
                StringBuffer _sql = new StringBuffer("UPDATE citybycountry SET ");
                if (obj.isCityModified()) _sql.append("city").append("=?,");
                if (obj.isCountryModified()) _sql.append("country").append("=?,");
                if (obj.isNameModified()) _sql.append("name").append("=?,");
                if (obj.isLatModified()) _sql.append("lat").append("=?,");
                if (obj.isLngModified()) _sql.append("lng").append("=?,");
                if (obj.isStateModified()) _sql.append("state").append("=?,");
                
                // Removes the comma after the last SET item.
                _sql.setLength(_sql.length() - 1);
                
                _sql.append(" WHERE ");
                _sql.append("citybycountry.city=?");
                _pstmt = _conn.prepareStatement(_sql.toString());
                int _dirtyCount = 0;
                if (obj.isCityModified()) {
                    ++_dirtyCount;
                    _pstmt.setLong(_dirtyCount, obj.getCity());
                }
                if (obj.isCountryModified()) {
                    ++_dirtyCount;
                    _pstmt.setLong(_dirtyCount, obj.getCountry());
                }
                if (obj.isNameModified()) {
                    ++_dirtyCount;
                    _pstmt.setString(_dirtyCount, obj.getName());
                }
                if (obj.isLatModified()) {
                    ++_dirtyCount;
                    _pstmt.setDouble(_dirtyCount, obj.getLat());
                }
                if (obj.isLngModified()) {
                    ++_dirtyCount;
                    _pstmt.setDouble(_dirtyCount, obj.getLng());
                }
                if (obj.isStateModified()) {
                    ++_dirtyCount;
                    _pstmt.setString(_dirtyCount, obj.getState());
                }
                // The WHERE key is the one of the last load or write, so a modified city moves
                // the row the object was loaded from.
                ++_dirtyCount;
                _pstmt.setLong(_dirtyCount, obj.getOriginalCity());
                _pstmt.executeUpdate();
                // Clears the flags and moves the original key to the current city, so after a city
                // change, later updates use the new key.
                obj.resetIsModified();
            }
            // Closed here on success; the catch closes it on failure.
            _pstmt.close();
        } catch (SQLException e) {
            if (_pstmt != null) try { _pstmt.close(); } catch (Exception e1) {}
            throw e;
        }
    }
    
    //--------------------------------
    // Helper methods
    //--------------------------------
        
    //This method loads the member variable list from 
    //the ResultSet and creates an instance of
    //the object.
    private Citybycountry decodeRow(ResultSet rs) throws SQLException {
        //build the object instance
        Citybycountry obj = new Citybycountry();

        // Positions 1 to 6 match ALL_FIELDS and the key SELECTs; changing either order means
        // changing this.
        obj.setCity(rs.getInt(1));
        obj.setCountry(rs.getInt(2));
        obj.setName(rs.getString(3));
        obj.setLat(rs.getDouble(4));
        obj.setLng(rs.getDouble(5));
        obj.setState(rs.getString(6));

        // The setters flagged every field, so without these two calls the object would count as
        // new and fully modified, and a save would INSERT it again.
        obj.setIsNew(false);
        obj.resetIsModified();
        
        return obj;
    }
    
    //This method loads the member variable list from 
    //the ResultSet and creates an instance of
    //the object.

    private Citybycountry decodeRow(ResultSet rs, int[] fieldList) throws SQLException {
        //build the object instance
        Citybycountry obj = new Citybycountry();
        // Counts the result columns used; it advances only on a known constant, so fieldList
        // {NAME, CITY} reads name from column 1 and city from column 2, and an unknown code uses
        // no column.
        int pos = 0;
        for (int i = 0; i < fieldList.length; ++i) {
            switch (fieldList[i])
            {
                case CITY:
                    obj.setCity(rs.getInt(++pos));
                    break;
                case COUNTRY:
                    obj.setCountry(rs.getInt(++pos));
                    break;
                case NAME:
                    obj.setName(rs.getString(++pos));
                    break;
                case LAT:
                    obj.setLat(rs.getDouble(++pos));
                    break;
                case LNG:
                    obj.setLng(rs.getDouble(++pos));
                    break;
                case STATE:
                    obj.setState(rs.getString(++pos));
                    break;
                    
                    default:
                        break;
            }
        }
        
        // Unlisted fields keep 0 or null with no flag, so a later save leaves their columns alone.
        // If CITY is not listed, the original key recorded here is 0, and an UPDATE looks for city
        // 0.
        obj.setIsNew(false);
        obj.resetIsModified();
        
        return obj;
    }
}
