package com.pelvotec.myhelp.api;

import java.io.Serializable;

/**
 * A store's reservation as the store query returns it: its id, date ("yyyy-MM-dd..."), time
 * ("HH:mm...") and the reserved item. Serializable because the store that holds it is passed
 * between screens. Fields are null until set.
 */
public class ReservationData implements Serializable {
	private static final long serialVersionUID = 1L;
	private String date;
	private String id;
	private String item;
	private String time;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getItem() {
		return item;
	}

	public void setItem(String item) {
		this.item = item;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
