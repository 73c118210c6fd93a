package com.pelvotec.mypromotion.api;

import java.util.ArrayList;

/**
 * Top-level group from promotion_main_type_list.
 */
public class PromoMainItem {
	String main_type_code;
	String main_type_name;
	/**
	 * Used by the parser as the map key, so equal values across groups overwrite one another.
	 */
	String main_class_name;
	/**
	 * Null until set; holds the PromoItems in response order.
	 */
	ArrayList<PromoItem> promotion_lists;
	
	/**
	 * @return the main_class_name
	 */
	public String getMain_class_name() {
		return main_class_name;
	}
	/**
	 * @return the main_type_code
	 */
	public String getMain_type_code() {
		return main_type_code;
	}
	/**
	 * @return the main_type_name
	 */
	public String getMain_type_name() {
		return main_type_name;
	}
	/**
	 * @return the promotion_lists
	 */
	public ArrayList<PromoItem> getPromotion_lists() {
		return promotion_lists;
	}
	/**
	 * @param main_class_name the main_class_name to set
	 */
	public void setMain_class_name(String main_class_name) {
		this.main_class_name = main_class_name;
	}
	/**
	 * @param main_type_code the main_type_code to set
	 */
	public void setMain_type_code(String main_type_code) {
		this.main_type_code = main_type_code;
	}
	/**
	 * @param main_type_name the main_type_name to set
	 */
	public void setMain_type_name(String main_type_name) {
		this.main_type_name = main_type_name;
	}
	/**
	 * @param promotion_lists the promotion_lists to set
	 */
	public void setPromotion_lists(ArrayList<PromoItem> promotion_lists) {
		this.promotion_lists = promotion_lists;
	}
	
	
}
