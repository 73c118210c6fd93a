package com.teltatro.qbonsdk.solomo.data;

import java.util.ArrayList;

/**
 * A banner list reply: the common fields plus the banners under "items".
 */
public class BannerListResponse extends BaseResponse {
	private ArrayList<Banner> items = new ArrayList<Banner>();

	public ArrayList<Banner> getItems() {
		return items;
	}

	public void setItems(ArrayList<Banner> items) {
		this.items = items;
	}
}
