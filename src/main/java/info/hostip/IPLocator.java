/*
 * Finds locations for an IPv4 address by widening it to the 256 addresses that share its first
 * three octets. It loads the Ip4 rows whose ip lies in that numeric range and resolves each row's
 * country and city keys through their managers. replace() swaps chosen octets for a fixed value,
 * ip2long() turns the dotted result into a range bound, and locate() returns one result per
 * matching row, filled in through the setters.
 */
package info.hostip;

import info.hostip.dao.core.Citybycountry;
import info.hostip.dao.core.Countries;
import info.hostip.dao.core.Ip4;
import info.hostip.dao.mgr.CitybycountryManager;
import info.hostip.dao.mgr.CountriesManager;
import info.hostip.dao.mgr.Ip4Manager;

import java.sql.SQLException;

public class IPLocator {
	/**
	 * Bit flags for replace()'s pos argument, one per octet from the left; OR them to replace
	 * several, e.g. MASK_FIRST_OCTET | MASK_FOURTH_OCTET = 9.
	 */
	public static final int MASK_FIRST_OCTET  = 8;
	public static final int MASK_SECOND_OCTET = 4;
	public static final int MASK_THIRD_OCTET  = 2;
	public static final int MASK_FOURTH_OCTET = 1;
	
	private String city;
	private String country;
	private float longitude;
	private float latitude;

	private IPLocator(){}
	
	private static long ip2long(String ipAddress) {
		if(ipAddress == null)	// replace() gives null for an address without four parts
			return -1;
		String[] tokens = ipAddress.split("\\.");
		if(tokens.length != 4)
			return -1;
		try {
			long f1 = Long.parseLong(tokens[0]) << 24;	//127.
			long f2 = Long.parseLong(tokens[1]) << 16;	//127.0.
			long f3 = Long.parseLong(tokens[2]) << 8;	//127.0.0.
			long f4 = Long.parseLong(tokens[3]);		//127.0.0.1
			return f1 + f2 + f3 + f4;
		} catch(Exception e) {
			return -1;
		}
	}
	
	// Replaces each octet whose bit is set in pos (first octet = 8 ... fourth = 1) with value.
	private static String replace(String ipAddress, int pos, String value) {
		StringBuffer sbuf = new StringBuffer();
		String[] tokens = ipAddress.split("\\.");
		if(tokens.length != 4)
			return null;
        try {
    		for(int i=0; i < tokens.length; i++) {
    			// Masking with 15, 7, 3 and 1 on passes 0 to 3 clears the bits of octets already
    			// passed, so the shift below yields 1 exactly when this octet's bit is set: with
    			// pos 1, v is 0 on the first three passes and 1 on the last.
    			pos &= 15 >> i;
    			int v = pos >> (3 - i);
    			sbuf.append((v == 1) ? value : tokens[i]).append((i + 1 < tokens.length) ? "." : "");
    		}
		} catch(Exception e) {
			return null;
		}
		return sbuf.toString();
	}
	
	private String long2ip(long n) {
		return new StringBuilder().append((n >> 24)&0xFF).append(".")
				.append((n >> 16)&0xFF).append(".")
				.append((n >> 8)&0xFF).append(".")
				.append((n >> 0)&0xFF).toString();
	}
	
	public static IPLocator[] locate(String ip) throws SQLException {
		long from 	= ip2long(replace(ip,MASK_FOURTH_OCTET,"0"));
		long to 	= ip2long(replace(ip,MASK_FOURTH_OCTET,"255"));
		
		Ip4Manager ip4Mgr 	= new Ip4Manager();
		Ip4[] ips 			= ip4Mgr.loadByWhere("where ip between " + from + " AND " + to); 
		
		IPLocator[] ipg 	= new IPLocator[ips.length];

		CountriesManager cmgr = new CountriesManager();
		CitybycountryManager ccmgr = new CitybycountryManager();
		
		// Results keep the order of ips; a lookup that returns null leaves that result's name null
		// and its coordinates 0, and coordinates are narrowed from double to float.
		for(int i=0; i < ips.length; i++) {			
			Countries country = cmgr.loadByKey(ips[i].getCountry());
			Citybycountry city = ccmgr.loadByKey(ips[i].getCity());
			
			ipg[i] = new IPLocator();
			if(city != null) {
				ipg[i].setCity(city.getName());
				ipg[i].setLatitude((float)city.getLat());
				ipg[i].setLongitude((float)city.getLng());
			}
			if(country != null)
				ipg[i].setCountry(country.getName());
		}

		return ipg;
	}
	
	
	
	public static void main(String[] args) {
		try {
			IPLocator[] ipg = IPLocator.locate("12.215.42.19");
			for(int i=0; i < ipg.length; i++) {
				System.out.println("City: " + ipg[i].getCity() + "\nCountry: " + ipg[i].getCountry() + "\nLatitude: " + ipg[i].getLatitude() + "\nLongitude: " + ipg[i].getLongitude());
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}
	
	public float getLongitude() {
		return longitude;
	}

	public void setLongitude(float longitude) {
		this.longitude = longitude;
	}

	public float getLatitude() {
		return latitude;
	}

	public void setLatitude(float latitude) {
		this.latitude = latitude;
	}
}
