/*
 * Turns JSON response strings into the promotion model objects. The list parser walks a fixed
 * nesting of query_promotion_info_list, promotion_main_type_list, promotion_lists and
 * promotion_details, building PromoMainItem, PromoItem and PromoDetailItem in turn and attaching
 * each detail's presents, stores and stages lists. The coupon parser fills a Coupon from
 * coupon_info.coupon and then hands the same string to MessageParser. Neither method lets a
 * JSONException escape: it is printed and whatever was already built is returned.
 */
package com.pelvotec.mypromotion.api;

import com.ixroria.util.JsonWrapper;
import com.ixroria.message.MessageParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyPromoApiParser {

	/**
	 * Parses the promotion list response, keyed by main class name.
	 */
	public static LinkedHashMap<String,PromoMainItem> parserQueryPromotionList(String jsonStr){
		// Entries keep the order of the main type array; a repeated main_class_name replaces the
		// earlier value but keeps its first position, since LinkedHashMap.put on an existing key
		// does not reorder.
		LinkedHashMap<String,PromoMainItem> promoMaps 
		= new LinkedHashMap<String,PromoMainItem>();
		// One try covers everything outside the per-element catches, so a missing key at any level
		// stops parsing and returns only the main items finished so far; the item in progress is
		// lost because it is put into the map only at the end.
		try {
			JSONObject promoJSObj = new JSONObject(jsonStr);
			// Reassigned to the inner object; the outer wrapper is not used again.
			promoJSObj = promoJSObj.getJSONObject("query_promotion_info_list");
			
			JSONArray mainTypeArray = promoJSObj.getJSONArray("promotion_main_type_list");
			for(int i=0;i<mainTypeArray.length();i++){
				JSONObject mainItemJSObj = mainTypeArray.getJSONObject(i);
				PromoMainItem mainItem = new PromoMainItem();
				mainItem.setMain_type_code(mainItemJSObj.getString("main_type_code"));
				mainItem.setMain_type_name(mainItemJSObj.getString("main_type_name"));
				mainItem.setMain_class_name(mainItemJSObj.getString("main_class_name"));
				
				//lists
				JSONArray promotion_lists = mainItemJSObj.getJSONArray("promotion_lists");
				ArrayList<PromoItem> promoItems = new ArrayList<PromoItem>();
				for(int j=0;j<promotion_lists.length();j++){
					JSONObject promoItemJSObj = promotion_lists.getJSONObject(j);
					PromoItem promoItem = new PromoItem();
					promoItem.setPromotion_type_code(promoItemJSObj.getString("promotion_type_code"));
					promoItem.setPromotion_type_name(promoItemJSObj.getString("promotion_type_name"));
					
					//Lists details
					JSONArray promotion_details = promoItemJSObj.getJSONArray("promotion_details");
					ArrayList<PromoDetailItem> promoDetailItems = new ArrayList<PromoDetailItem>();
					for(int k=0;k<promotion_details.length();k++){
						JSONObject promoDetailItemJSObj = promotion_details.getJSONObject(k);
						PromoDetailItem detailItem = new PromoDetailItem();
						
						// Every detail field is required here: a missing one ends the whole parse,
						// unlike presents, stores and stages, which skip bad elements.
						detailItem.setPromotion_code(promoDetailItemJSObj.getString("promotion_code"));
						detailItem.setPromotion_name(promoDetailItemJSObj.getString("promotion_name"));
						detailItem.setPromotion_icon(promoDetailItemJSObj.getString("promotion_icon"));
						detailItem.setPromotion_content(promoDetailItemJSObj.getString("promotion_content"));
						detailItem.setWelcome_message(promoDetailItemJSObj.getString("welcome_message"));
						detailItem.setFunction_button(promoDetailItemJSObj.getString("function_button"));
						detailItem.setNetwork_store_url(promoDetailItemJSObj.getString("network_store_url"));
						detailItem.setAdvice(promoDetailItemJSObj.getString("advice"));
						detailItem.setWay(promoDetailItemJSObj.getString("way"));
						//gift_campaign_id
						detailItem.setGift_campaign_id(promoDetailItemJSObj.getString("gift_campaign_id"));
						//gift_campaign_status
						detailItem.setGift_campaign_status(promoDetailItemJSObj.getString("gift_campaign_status"));
						//display_new , activity_type, activity_status
						detailItem.setDisplay_new(promoDetailItemJSObj.getString("display_new"));
						detailItem.setActivity_type(promoDetailItemJSObj.getString("activity_type"));
						detailItem.setActivity_status(promoDetailItemJSObj.getString("activity_status"));
						//presents(array)
						JSONArray presents = promoDetailItemJSObj.getJSONArray("presents");
						ArrayList<Present> promoPresents = new ArrayList<Present>();
						for(int l=0;l<presents.length();l++){
							// This read sits outside the inner try, so a presents element that is
							// not an object ends the whole parse; only a missing field inside an
							// object is skipped.
							JSONObject presentJSObj = presents.getJSONObject(l);
							try {
								// A present missing any field is dropped whole, because add runs
								// only after all nine reads succeed.
								Present present = new Present();
								present.setAdvice(presentJSObj.getString("advice"));
								present.setButton_message(presentJSObj.getString("button_message"));
								// Read as a string and converted by Present.setButton_type, which
								// stores 0 for non-numeric text, e.g. "2" gives 2 and "x" gives 0.
								present.setButton_type(presentJSObj.getString("button_type"));
								present.setTitle(presentJSObj.getString("title"));
								present.setDesc(presentJSObj.getString("desc"));
								present.setGift_gift_code(presentJSObj.getString("gift_gift_code"));
								present.setGift_gift_status(presentJSObj.getString("gift_gift_status"));
								present.setGift_img_name(presentJSObj.getString("gift_img_name"));
								present.setGift_oid(presentJSObj.getString("gift_oid"));
								
								promoPresents.add(present);
							} catch (JSONException e) {
							}
						}
						//stores(array)
						JSONArray stores = promoDetailItemJSObj.getJSONArray("stores");
						ArrayList<String> promoStores = new ArrayList<String>();
						// Only each store's ivr_code is kept, so the stores list holds plain
						// strings; an element that is not an object or lacks ivr_code is skipped.
						for(int l=0;l<stores.length();l++){
							try {
								JSONObject storeJSObj = stores.getJSONObject(l);
								String ivr_code = storeJSObj.getString("ivr_code");
								promoStores.add(ivr_code);
							} catch (JSONException e) {
							}
						}
						
						//stages(array)
						JSONArray stages = promoDetailItemJSObj.getJSONArray("stages");
						ArrayList<Stage> promoStages = new ArrayList<Stage>();
						// Same skip rule as stores: a stage lacking any of its four fields is left
						// out, and the remaining stages keep their order.
						for(int l=0;l<stages.length();l++){
							try {
								JSONObject stageJSObj = stages.getJSONObject(l);
								Stage promoStage = new Stage();
								promoStage.setRegistry_status(stageJSObj.getString("registry_status"));
								promoStage.setStage_description(stageJSObj.getString("stage_description"));
								promoStage.setStage_name(stageJSObj.getString("stage_name"));
								promoStage.setStage_oid(stageJSObj.getString("stage_oid"));
								
								promoStages.add(promoStage);
							} catch (JSONException e) {
							}
						}
						
						
						// The three lists are set even when empty, so a parsed detail never has
						// null presents, stores or stages.
						detailItem.setPresents(promoPresents);
						detailItem.setStores(promoStores);
						detailItem.setStages(promoStages);
						promoDetailItems.add(detailItem);
					}	
					
					
					promoItem.setPromotion_details(promoDetailItems);
					
					promoItems.add(promoItem);
				}
				mainItem.setPromotion_lists(promoItems);
				
				promoMaps.put(mainItem.getMain_class_name(), mainItem);
			}
			
		} catch (JSONException e) {e.printStackTrace();}
		
		return promoMaps;
	}	
	
	/**
	 * Parses the coupon response; response messages are parsed even if the coupon fields fail.
	 */
	public static Coupon paserGetCoupon(String jsonStr){
		// Created before the try so a Coupon is always returned, even for unparsable input.
		Coupon coupon = new Coupon();
		try {
			JsonWrapper couponInfo = new JsonWrapper(jsonStr).child("coupon_info").child("coupon");
			
			// Fields are set in this order; if a read throws JSONException, fields before it keep
			// their values and later ones stay unset.
			coupon.setSerial_no_type(couponInfo.getString("serial_no_type"));
			coupon.setCoupon_advice(couponInfo.getString("coupon_advice"));
			coupon.setCoupon_serial_no(couponInfo.getString("coupon_serial_no"));
			coupon.setCoupon_oid(couponInfo.getString("coupon_oid"));
			coupon.setCoupon_description(couponInfo.getString("coupon_description"));

		} catch (JSONException e) {e.printStackTrace();}
		// Exceptions raised by this call are not caught here and reach the caller.
		MessageParser.parserMessage(coupon, jsonStr);
		return coupon;
	}
}
