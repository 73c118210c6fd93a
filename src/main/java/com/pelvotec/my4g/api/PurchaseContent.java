/*
 * Holds one add-on offer shown in a list row. Prices and amounts are raw response strings, and the
 * selection flag is set by the UI.
 */
package com.pelvotec.my4g.api;

public class PurchaseContent {
	/**
	 * This flag is not part of the response. The adapter clears it on all entities when a check
	 * box is clicked and reads it to tick the box.
	 */
	private boolean isCheck=false;
	private String add_offer="";
	private String add_offer_name="";
	/**
	 * An empty value means no discount, and the adapter then removes the discount row.
	 */
	private String add_discount_price="";
	private String add_price="";
	private String add_desc="";
	
	public String getAdd_desc() {
		return add_desc;
	}
	public String getAdd_discount_price() {
		return add_discount_price;
	}
	public String getAdd_offer() {
		return add_offer;
	}
	public String getAdd_offer_name() {
		return add_offer_name;
	}
	public String getAdd_price() {
		return add_price;
	}
	public boolean isCheck() {
		return isCheck;
	}
	public void setAdd_desc(String add_desc) {
		this.add_desc = add_desc;
	}
	public void setAdd_discount_price(String add_discount_price) {
		this.add_discount_price = add_discount_price;
	}
	public void setAdd_offer(String add_offer) {
		this.add_offer = add_offer;
	}
	public void setAdd_offer_name(String add_offer_name) {
		this.add_offer_name = add_offer_name;
	}
	public void setAdd_price(String add_price) {
		this.add_price = add_price;
	}
	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}
	
}
