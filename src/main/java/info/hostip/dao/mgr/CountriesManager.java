/*
 * Reads one row of the countries table by id into a Countries object. The one-argument loadByKey
 * opens a connection from Manager, hands it to the two-argument form and then closes it, while the
 * two-argument form leaves the caller's connection open. decodeRow maps the three selected columns
 * by position.
 */
package info.hostip.dao.mgr;

import info.hostip.dao.core.Countries;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Data access for table countries, with the conventions of CitybycountryManager.
 */
public class CountriesManager extends Manager {

    public Countries loadByKey(int _id) throws SQLException {
        Connection _conn = null;
        try {
            _conn = openConnection();
            Countries _val = loadByKey(_id, _conn);
            closeConnection(_conn);
            return _val;
        } catch (SQLException e) {
            // A failure while closing is dropped so that the original SQLException is the one
            // rethrown.
            if (_conn != null) try { closeConnection(_conn); } catch (SQLException e1) {}
            throw e;
        }
    }
    
    /**
     * Returns null when no row has this id.
     */
    public Countries loadByKey(int _id, Connection _conn) throws SQLException {
        PreparedStatement _pstmt = null;
        try {
            _pstmt = _conn.prepareStatement("SELECT countries.id,countries.name,countries.code FROM countries WHERE countries.id=?");
            _pstmt.setLong(1, _id);
            ResultSet rs = _pstmt.executeQuery();
            // Only the first matching row is decoded, whatever else the result holds.
            Countries _val = rs.next() ? decodeRow(rs) : null;
            rs.close();
            _pstmt.close();
            return _val;
        } catch (SQLException e) {
            if (_pstmt != null) try { _pstmt.close(); } catch (SQLException e1) {}
            throw e;
        }
    }
    
    //--------------------------------
    // Helper methods
    //--------------------------------
        
    private Countries decodeRow(ResultSet rs) throws SQLException {
        Countries obj = new Countries();

        obj.setId(rs.getInt(1));
        obj.setName(rs.getString(2));
        obj.setCode(rs.getString(3));

        // Marks the object as already stored and clears its change flags, the state a loaded row
        // starts in.
        obj.setIsNew(false);
        obj.resetIsModified();
        
        return obj;
    }
}
