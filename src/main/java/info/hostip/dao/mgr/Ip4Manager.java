package info.hostip.dao.mgr;

import info.hostip.dao.core.Ip4;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

/**
 * Data access for table ip4, with the conventions of CitybycountryManager.
 */
public class Ip4Manager extends Manager {

    private static final String ALL_FIELDS = "ip4.ip,ip4.country,ip4.city,ip4.cron";

    public Ip4[] loadByWhere(String where) throws SQLException {
        Connection conn = null;
        try {
            conn = openConnection();
            Ip4[] _list = loadByWhere(where, conn);
            closeConnection(conn);
            return _list;
        } catch (SQLException e) {
            if (conn != null) try { closeConnection(conn); } catch (Exception e1) {}
            throw e;
        }
    }

    /**
     * where is appended verbatim after the table name, so it must carry its own keyword. This
     * never returns null: no rows gives an empty array.
     */
    public Ip4[] loadByWhere(String where, Connection conn) throws SQLException {
        String sql = "select " + ALL_FIELDS + " from ip4 " + where;
        Statement stmt = null;
        ResultSet rs = null;
        try {
            stmt = conn.createStatement();
            rs = stmt.executeQuery(sql);
            Vector v = new Vector();
            while (rs.next()) v.addElement(decodeRow(rs));
            rs.close();
            stmt.close();
            
            Ip4[] _list = new Ip4[v.size()];
            v.copyInto(_list);
            return _list;
        } catch (SQLException e) {
            if (rs != null) try { rs.close(); } catch (Exception e1) {}
            if (stmt != null) try { stmt.close(); } catch (Exception e1) {}
            throw e;
        }
    }
    
    //--------------------------------
    // Helper methods
    //--------------------------------
        
    private Ip4 decodeRow(ResultSet rs) throws SQLException {
        Ip4 obj = new Ip4();

        // ip runs to 4294967295, past int, so it is read as long; the int field keeps its low 32
        // bits.
        obj.setIp((int) rs.getLong(1));
        obj.setCountry(rs.getInt(2));
        obj.setCity(rs.getInt(3));
        obj.setCron(rs.getTimestamp(4));

        obj.setIsNew(false);
        obj.resetIsModified();
        
        return obj;
    }
}
