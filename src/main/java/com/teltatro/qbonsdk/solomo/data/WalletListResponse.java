/*
 * Extends BaseResponse with a list of Wallet entries, exposed as data and starting empty.
 */
package com.teltatro.qbonsdk.solomo.data;

import java.util.ArrayList;

public class WalletListResponse extends BaseResponse {
	private ArrayList<Wallet> items = new ArrayList<Wallet>();

	/**
	 * Returns the stored list itself, not a copy, so edits to it change this response.
	 */
	public ArrayList<Wallet> getData() {
		return items;
	}

	public void setData(ArrayList<Wallet> items) {
		this.items = items;
	}
}
