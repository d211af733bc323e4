/*
 * Checks IPLocator.locate against rows in countries, citybycountry and ip4 that are inserted
 * before each test and deleted after it, with each statement run by update on a connection of its
 * own. The ip4 rows cover a full match, a missing city, a missing country and an address past the
 * /24.
 */
package info.hostip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import info.hostip.dao.mgr.Ip4Manager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Runs locate against the MariaDB of database.properties, on rows of its own in 203.0.113.0/24,
 * whose first octet is above 127.
 */
public class IPLocatorTest {
	/**
	 * 203L << 24 is 3405774848, and adding 113 << 8 gives 3405803776, which is above the int
	 * range, hence the long.
	 */
	private static final long NET = 203L << 24 | 113 << 8;	// 203.0.113.0

	/**
	 * Values are bound by position, starting at parameter 1, and the connection is closed even
	 * when the statement fails.
	 */
	private void update(String sql, Object... values) throws SQLException {
		Ip4Manager mgr = new Ip4Manager();
		Connection conn = mgr.openConnection();
		try (PreparedStatement pstmt = conn.prepareStatement(sql)) {
			for(int i=0; i < values.length; i++)
				pstmt.setObject(i + 1, values[i]);
			pstmt.executeUpdate();
		} finally {
			mgr.closeConnection(conn);
		}
	}

	@Before
	public void insertRows() throws SQLException {
		update("INSERT INTO countries (id, name, code) VALUES (?, 'Testland', 'TL')", 990001);
		update("INSERT INTO citybycountry (city, country, name, lat, lng) VALUES (?, ?, 'Testcity', 1.5, -2.5)", 990001, 990001);
		String ip4 = "INSERT INTO ip4 (ip, country, city) VALUES (?, ?, ?)";
		update(ip4, NET + 1, 990001, 990001);
		update(ip4, NET + 2, 990001, 990999);		// no such city
		update(ip4, NET + 255, 990998, 990001);		// no such country
		update(ip4, NET + 256, 990001, 990001);		// 203.0.114.0, outside the /24
	}

	@After
	public void deleteRows() throws SQLException {
		// The inclusive range NET to NET + 256 takes in all four ip4 rows inserted above.
		update("DELETE FROM ip4 WHERE ip BETWEEN ? AND ?", NET, NET + 256);
		update("DELETE FROM citybycountry WHERE city = ?", 990001);
		update("DELETE FROM countries WHERE id = ?", 990001);
	}

	@Test
	public void locateGivesOneResultPerRowOfTheSlash24() throws SQLException {
		IPLocator[] ipg = IPLocator.locate("203.0.113.77");
		assertEquals(3, ipg.length);

		assertEquals("Testcity", ipg[0].getCity());
		assertEquals("Testland", ipg[0].getCountry());
		assertEquals(1.5f, ipg[0].getLatitude(), 0f);
		assertEquals(-2.5f, ipg[0].getLongitude(), 0f);

		assertNull(ipg[1].getCity());
		assertEquals(0f, ipg[1].getLatitude(), 0f);
		assertEquals(0f, ipg[1].getLongitude(), 0f);
		assertEquals("Testland", ipg[1].getCountry());

		assertEquals("Testcity", ipg[2].getCity());
		assertNull(ipg[2].getCountry());
	}

	@Test
	public void locateOfAnEmptySlash24OrABadAddressGivesNoResult() throws SQLException {
		assertEquals(0, IPLocator.locate("203.0.112.1").length);
		assertEquals(0, IPLocator.locate("203.0.113").length);
	}
}
