package com.teltatro.qbonsdk.data;

/**
 * One area of a City, read from the bundled city list: its name, code and, when known, its
 * coordinates as strings (null when the list gives none).
 */
public class Area {
	private String area = "";
	private String code = "";
	private String lat;
	private String longi;

	public String getArea() {
		return area;
	}

	public String getCode() {
		return code;
	}

	public String getLat() {
		return lat;
	}

	public String getLongi() {
		return longi;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public void setLongi(String longi) {
		this.longi = longi;
	}
}
