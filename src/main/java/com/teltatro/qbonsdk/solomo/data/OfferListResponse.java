/*
 * Extends BaseResponse with a list of Offer objects, exposed as data and starting empty.
 */
package com.teltatro.qbonsdk.solomo.data;

import java.util.ArrayList;

public class OfferListResponse extends BaseResponse {
	private ArrayList<Offer> items = new ArrayList<Offer>();

	/**
	 * Returns the stored list itself, so changes to it change this response.
	 */
	public ArrayList<Offer> getData() {
		return items;
	}

	public void setData(ArrayList<Offer> items) {
		this.items = items;
	}
}
