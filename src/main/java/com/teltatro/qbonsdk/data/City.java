/*
 * Plain holder for one city: its id and name default to empty strings, and its Area list starts
 * empty and can be replaced whole through setData.
 */
package com.teltatro.qbonsdk.data;

import java.util.ArrayList;

public class City {
	private String id="";
	private String city="";
	private ArrayList<Area> data = new ArrayList<Area>();
	public String getCity() {
		return city;
	}
	public ArrayList<Area> getData() {
		return data;
	}
	public String getId() {
		return id;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public void setData(ArrayList<Area> data) {
		this.data = data;
	}
	public void setId(String id) {
		this.id = id;
	}
	
}
