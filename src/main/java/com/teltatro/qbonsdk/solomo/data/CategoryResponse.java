package com.teltatro.qbonsdk.solomo.data;

import java.util.ArrayList;

/**
 * A category list reply: the common fields plus the categories under "items".
 */
public class CategoryResponse extends BaseResponse {
	private ArrayList<Category> items = new ArrayList<Category>();

	public ArrayList<Category> getItems() {
		return items;
	}

	public void setItems(ArrayList<Category> items) {
		this.items = items;
	}
}
