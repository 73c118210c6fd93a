package com.pelvotec.mypromotion.api;

import java.util.ArrayList;

/**
 * A promotion type grouping its promotion details.
 */
public class PromoItem {
	/**
	 * These keys match the JSON names the parser reads for this type; they are mutable statics,
	 * not constants.
	 */
	public static String TAG_NAME ="promotion_type_name";
	public static String TAG_CODE ="promotion_type_code";
	
	String promotion_type_code;
	String promotion_type_name;
	/**
	 * Null until set; the parser sets it after all details are parsed.
	 */
	ArrayList<PromoDetailItem> promotion_details;

	/**
	 * @return the promotion_details
	 */
	public ArrayList<PromoDetailItem> getPromotion_details() {
		return promotion_details;
	}
	/**
	 * @return the promotion_type_code
	 */
	public String getPromotion_type_code() {
		return promotion_type_code;
	}
	/**
	 * @return the promotion_type_name
	 */
	public String getPromotion_type_name() {
		return promotion_type_name;
	}
	/**
	 * @param promotion_details the promotion_details to set
	 */
	public void setPromotion_details(
			ArrayList<PromoDetailItem> promotion_details) {
		this.promotion_details = promotion_details;
	}
	/**
	 * @param promotion_type_code the promotion_type_code to set
	 */
	public void setPromotion_type_code(String promotion_type_code) {
		this.promotion_type_code = promotion_type_code;
	}
	/**
	 * @param promotion_type_name the promotion_type_name to set
	 */
	public void setPromotion_type_name(String promotion_type_name) {
		this.promotion_type_name = promotion_type_name;
	}
	
	
}
