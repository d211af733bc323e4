/*
 * Tests the save, load and delete calls of CitybycountryManager against the database. Before each
 * test two cities of country 990100 are saved, and after it keys 990101 to 990103 are all deleted,
 * so each test starts from the same rows whether or not it made 990103 or moved 990101.
 */
package info.hostip.dao.mgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import info.hostip.dao.core.Citybycountry;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Runs the manager against the MariaDB of database.properties, on rows of its own: cities 990101
 * and 990102 of country 990100, made before each test, and 990103, made by the save test.
 */
public class CitybycountryManagerTest {
    private final CitybycountryManager mgr = new CitybycountryManager();

    /**
     * Fills all six fields; since the object was never loaded, saving it is expected to insert a
     * row.
     */
    private Citybycountry city(int key, String name) {
        Citybycountry obj = new Citybycountry();
        obj.setCity(key);
        obj.setCountry(990100);
        obj.setName(name);
        obj.setLat(10.5);
        obj.setLng(-20.25);
        obj.setState("ST");
        return obj;
    }

    @Before
    public void insertRows() throws SQLException {
        mgr.save(city(990101, "First"));
        mgr.save(city(990102, "Second"));
    }

    @After
    public void deleteRows() throws SQLException {
        // Deleting a key with no row returns 0 rather than failing, as loadByKeyAndDeleteByKey
        // shows, so all three keys can be cleared each time.
        for (int key = 990101; key <= 990103; ++key) mgr.deleteByKey(key);
    }

    @Test
    public void saveInsertsOnlySetFieldsThenUpdatesChanges() throws SQLException {
        Citybycountry obj = new Citybycountry();
        obj.setCity(990103);
        obj.setName("Third");
        mgr.save(obj);
        // Country and lat were never set, so the test expects them stored as null rather than as
        // 0.
        assertEquals(1, mgr.loadByWhere("where city = 990103 and country is null and lat is null").length);

        // Saving the same object again is expected to update its row with the changed state and
        // keep the name.
        obj.setState("NS");
        mgr.save(obj);
        Citybycountry loaded = mgr.loadByKey(990103);
        assertEquals("Third", loaded.getName());
        assertEquals("NS", loaded.getState());
    }

    @Test
    public void saveOfAChangedKeyMovesTheLoadedRow() throws SQLException {
        Citybycountry obj = mgr.loadByKey(990101);
        // Changing the key of a loaded object and saving is expected to move the row, so the old
        // key then loads as null.
        obj.setCity(990103);
        mgr.save(obj);
        assertNull(mgr.loadByKey(990101));
        assertEquals("First", mgr.loadByKey(990103).getName());
    }

    @Test
    public void loadByKeyAndDeleteByKey() throws SQLException {
        Citybycountry loaded = mgr.loadByKey(990101);
        assertEquals(990100, loaded.getCountry());
        assertEquals("First", loaded.getName());
        assertEquals(10.5, loaded.getLat(), 0);
        assertEquals(-20.25, loaded.getLng(), 0);
        assertEquals("ST", loaded.getState());
        assertFalse(loaded.isNew());
        assertFalse(loaded.isModified());
        assertNull(mgr.loadByKey(990103));

        assertEquals(1, mgr.deleteByKey(990101));
        assertEquals(0, mgr.deleteByKey(990101));
        assertNull(mgr.loadByKey(990101));
    }

    @Test
    public void loadAllHoldsEveryRow() throws SQLException {
        int found = 0;
        // Other rows may share the table, so only those of country 990100 are counted.
        for (Citybycountry obj : mgr.loadAll()) if (obj.getCountry() == 990100) ++found;
        assertEquals(2, found);
    }

    @Test
    public void loadByWhereWithFieldListAndMaxRows() throws SQLException {
        String where = "where country = 990100 order by city";
        Citybycountry[] all = mgr.loadByWhere(where);
        assertEquals(2, all.length);
        assertEquals("Second", all[1].getName());
        assertEquals(-20.25, all[1].getLng(), 0);

        // With a field list only name and city are read, so country stays 0 and state stays null.
        Citybycountry[] some = mgr.loadByWhere(where, new int[] {CitybycountryManager.NAME, CitybycountryManager.CITY});
        assertEquals("First", some[0].getName());
        assertEquals(990101, some[0].getCity());
        assertEquals(0, some[0].getCountry());
        assertNull(some[0].getState());

        // A max rows of 1 cuts the two matching rows to one.
        assertEquals(1, mgr.loadByWhere(where, 1).length);
    }

    @Test
    public void loadByPreparedStatement() throws SQLException {
        Connection conn = mgr.openConnection();
        // The test makes and closes the statement and the connection itself, through
        // try-with-resources and finally.
        try (PreparedStatement pstmt = conn.prepareStatement("SELECT citybycountry.city,citybycountry.country,citybycountry.name,citybycountry.lat,citybycountry.lng,citybycountry.state FROM citybycountry WHERE country = ? ORDER BY city")) {
            pstmt.setInt(1, 990100);
            Citybycountry[] list = mgr.loadByPreparedStatement(pstmt);
            assertEquals(2, list.length);
            assertEquals(990102, list[1].getCity());
            assertEquals("Second", list[1].getName());
        } finally {
            mgr.closeConnection(conn);
        }
    }
}
