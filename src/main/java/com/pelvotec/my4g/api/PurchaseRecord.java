/*
 * Holds one purchase entry as five strings, each starting as an empty string so the getters return
 * "" rather than null until a setter runs. The setters store whatever they are given, null
 * included. The nested PurchaseRecords carries a list of these entries on top of what
 * ApiResultMessage holds.
 */
package com.pelvotec.my4g.api;

import com.ixroria.message.ApiResultMessage;

import java.util.ArrayList;

public class PurchaseRecord {
	
	private String add_purchase_date = "";
	private String add_purchase_name = "";
	private String add_purchase_quota = "";
	private String add_purchase_price = "";
	private String add_offer_expiration_date = "";
	public String getAdd_offer_expiration_date() {
		return add_offer_expiration_date;
	}
	public String getAdd_purchase_date() {
		return add_purchase_date;
	}
	public String getAdd_purchase_name() {
		return add_purchase_name;
	}
	public String getAdd_purchase_price() {
		return add_purchase_price;
	}
	public String getAdd_purchase_quota() {
		return add_purchase_quota;
	}
	public void setAdd_offer_expiration_date(String add_offer_expiration_date) {
		this.add_offer_expiration_date = add_offer_expiration_date;
	}
	public void setAdd_purchase_date(String add_purchase_date) {
		this.add_purchase_date = add_purchase_date;
	}
	public void setAdd_purchase_name(String add_purchase_name) {
		this.add_purchase_name = add_purchase_name;
	}
	public void setAdd_purchase_price(String add_purchase_price) {
		this.add_purchase_price = add_purchase_price;
	}
	public void setAdd_purchase_quota(String add_purchase_quota) {
		this.add_purchase_quota = add_purchase_quota;
	}

	public static class PurchaseRecords extends ApiResultMessage{
		
		private static final long serialVersionUID = 1L;
		/**
		 * Null until setRecords is called. getRecords hands back the same list object it stores,
		 * so a caller's changes to that list show up here too.
		 */
		ArrayList<PurchaseRecord> records;

		public ArrayList<PurchaseRecord> getRecords() {
			return records;
		}

		public void setRecords(ArrayList<PurchaseRecord> records) {
			this.records = records;
		}

	}
	
}
