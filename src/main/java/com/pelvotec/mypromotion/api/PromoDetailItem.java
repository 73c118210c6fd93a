package com.pelvotec.mypromotion.api;

import java.util.ArrayList;

/**
 * One promotion under a promotion type, with its presents, store codes and stages.
 */
public class PromoDetailItem {
	public static final String TAG_TITLE = "promoDetailItem_title";
	public static final String TAG_URL = "promoDetailItem_url";
	public static final String TAG_CODE = "promotion_pode";
	public static final String TAG_FUNCTION_BUTTON = "function_button";
	public static final String TAG_NET_STORE_URL = "network_store_url";
	
	
	String promotion_code;
	String promotion_name;
	String promotion_icon;
	String promotion_content;
	String welcome_message;
	String function_button;
	String network_store_url;
	String advice;
	String way;
	String gift_campaign_id;
	String gift_campaign_status;
	String display_new;
	String activity_type;
	String activity_status;
	
	/**
	 * These lists stay null until set; the parser always sets them, possibly empty.
	 */
	ArrayList<Present> presents;
	/**
	 * Holds only each store's ivr_code string, not the store object.
	 */
	ArrayList<String> stores;
	ArrayList<Stage> stages;
	
	
	/**
	 * @return the activity_status
	 */
	public String getActivity_status() {
		return activity_status;
	}
	/**
	 * @return the activity_type
	 */
	public String getActivity_type() {
		return activity_type;
	}
	/**
	 * @return the advice
	 */
	public String getAdvice() {
		return advice;
	}
	/**
	 * @return the display_new
	 */
	public String getDisplay_new() {
		return display_new;
	}
	/**
	 * @return the function_button
	 */
	public String getFunction_button() {
		return function_button;
	}
	/**
	 * @return the gift_campaign_id
	 */
	public String getGift_campaign_id() {
		return gift_campaign_id;
	}
	/**
	 * @return the gift_campaign_status
	 */
	public String getGift_campaign_status() {
		return gift_campaign_status;
	}
	/**
	 * @return the network_store_url
	 */
	public String getNetwork_store_url() {
		return network_store_url;
	}
	/**
	 * @return the presents
	 */
	public ArrayList<Present> getPresents() {
		// Returns the stored list itself, so changes by the caller affect this item.
		return presents;
	}
	/**
	 * @return the promotion_code
	 */
	public String getPromotion_code() {
		return promotion_code;
	}
	/**
	 * @return the promotion_content
	 */
	public String getPromotion_content() {
		return promotion_content;
	}
	/**
	 * @return the promotion_icon
	 */
	public String getPromotion_icon() {
		return promotion_icon;
	}
	/**
	 * @return the promotion_name
	 */
	public String getPromotion_name() {
		return promotion_name;
	}
	/**
	 * @return the stages
	 */
	public ArrayList<Stage> getStages() {
		return stages;
	}
	/**
	 * @return the stores
	 */
	public ArrayList<String> getStores() {
		// Elements are ivr_code values in response order, with malformed stores left out.
		return stores;
	}
	/**
	 * @return the way
	 */
	public String getWay() {
		return way;
	}
	/**
	 * @return the welcome_message
	 */
	public String getWelcome_message() {
		return welcome_message;
	}
	/**
	 * @param activity_status the activity_status to set
	 */
	public void setActivity_status(String activity_status) {
		this.activity_status = activity_status;
	}
	/**
	 * @param activity_type the activity_type to set
	 */
	public void setActivity_type(String activity_type) {
		this.activity_type = activity_type;
	}
	/**
	 * @param advice the advice to set
	 */
	public void setAdvice(String advice) {
		this.advice = advice;
	}
	/**
	 * @param display_new the display_new to set
	 */
	public void setDisplay_new(String display_new) {
		this.display_new = display_new;
	}
	/**
	 * @param function_button the function_button to set
	 */
	public void setFunction_button(String function_button) {
		this.function_button = function_button;
	}
	/**
	 * @param gift_campaign_id the gift_campaign_id to set
	 */
	public void setGift_campaign_id(String gift_campaign_id) {
		this.gift_campaign_id = gift_campaign_id;
	}
	/**
	 * @param gift_campaign_status the gift_campaign_status to set
	 */
	public void setGift_campaign_status(String gift_campaign_status) {
		this.gift_campaign_status = gift_campaign_status;
	}
	/**
	 * @param network_store_url the network_store_url to set
	 */
	public void setNetwork_store_url(String network_store_url) {
		this.network_store_url = network_store_url;
	}
	/**
	 * @param presents the presents to set
	 */
	public void setPresents(ArrayList<Present> presents) {
		// Keeps the passed list by reference, with no copy made.
		this.presents = presents;
	}
	/**
	 * @param promotion_code the promotion_code to set
	 */
	public void setPromotion_code(String promotion_code) {
		this.promotion_code = promotion_code;
	}
	/**
	 * @param promotion_content the promotion_content to set
	 */
	public void setPromotion_content(String promotion_content) {
		this.promotion_content = promotion_content;
	}
	/**
	 * @param promotion_icon the promotion_icon to set
	 */
	public void setPromotion_icon(String promotion_icon) {
		this.promotion_icon = promotion_icon;
	}
	/**
	 * @param promotion_name the promotion_name to set
	 */
	public void setPromotion_name(String promotion_name) {
		this.promotion_name = promotion_name;
	}
	/**
	 * @param arrayList the stages to set
	 */
	public void setStages(ArrayList<Stage> arrayList) {
		// Keeps the passed list by reference, like the other list setters.
		this.stages = arrayList;
	}
	/**
	 * @param stores the stores to set
	 */
	public void setStores(ArrayList<String> stores) {
		this.stores = stores;
	}
	/**
	 * @param way the way to set
	 */
	public void setWay(String way) {
		this.way = way;
	}
	/**
	 * @param welcome_message the welcome_message to set
	 */
	public void setWelcome_message(String welcome_message) {
		this.welcome_message = welcome_message;
	}
	
	
}
