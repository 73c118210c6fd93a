/*
 * Holds a city name and its zones, each zone stored as a two-element array {zoneName, zoneCode} in
 * the order added.
 */
package com.pelvotec.data;

import java.util.Vector;

public class CityBean {
	
	private Vector<String[]> childZone = new Vector<String[]>();
	private String cityName;
	
	public void addZoneData(String zoneName,String zoneCode){
		childZone.add(new String[]{zoneName,zoneCode});
	}

	/**
	 * Returns the vector itself, so a caller's changes alter this bean.
	 */
	public Vector<String[]> getChildZone() {
		return childZone;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
	
	

}
