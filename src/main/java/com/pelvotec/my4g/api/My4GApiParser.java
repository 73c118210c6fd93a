/*
 * Turns the JSON text of My 4G responses into model objects. Most methods create their result
 * object first and let the inherited parserMessage fill the shared result fields. They then read
 * the expected keys with getString, which throws if a key is missing. A JSONException is printed
 * and swallowed, so callers get back an object filled up to the field that failed, not an
 * exception.
 */
package com.pelvotec.my4g.api;

import com.ixroria.message.MessageParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class My4GApiParser extends MessageParser {
	public static CurrentVolumeInfo queryCurrentVolumeInfo(String result) {
		CurrentVolumeInfo info = new CurrentVolumeInfo();
		try {
			parserMessage(info,result);
			JSONObject object = new JSONObject(result);
			// Field order matters on failure. If available_vloume is missing, using_volume and
			// unused_volume are already set and offer_type_outline keeps its empty default.
			JSONObject jsonObject = object.getJSONObject("query_volume_current_info");
			info.setUsing_volume(jsonObject.getString("using_volume"));
			info.setUnused_volume(jsonObject.getString("unused_volume"));
			info.setAvailable_vloume(jsonObject.getString("available_vloume"));
			info.setOffer_type_outline(jsonObject.getString("offer_type_outline"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return info;
	}
//	查詢可加購的加購包資訊內容
	public static Purchase parserInqueryQueryAddPurchaseInfo(String result){
		Purchase purchase=new Purchase();
		PurchaseContent content=null;
		ArrayList<PurchaseContent> contents=new ArrayList<PurchaseContent>();
		try {
			parserMessage(purchase,result);
			JSONObject object = new JSONObject(result);
			JSONObject addJson = object.getJSONObject("add_purchase_info");
			JSONArray jsonArray=addJson.getJSONArray("add_purchase_contents");
			// account_date is read before the loop, so it is kept even if an entry inside the loop
			// fails.
			purchase.setAccount_date(addJson.getString("account_date"));
			for(int i=0;i<jsonArray.length();i++){
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				content=new PurchaseContent();
				content.setAdd_offer(jsonObject.getString("add_offer"));
				content.setAdd_offer_name(jsonObject.getString("add_offer_name"));
				content.setAdd_discount_price(jsonObject.getString("add_discount_price"));
				content.setAdd_price(jsonObject.getString("add_price"));
				content.setAdd_desc(jsonObject.getString("add_desc"));
				contents.add(content);
			}
			// The list is attached only after every entry has parsed. On any exception
			// getPurchaseContent stays null rather than returning an empty list.
			purchase.setPurchaseContent(contents);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return purchase;
	}
	
//	查詢客戶的加購包使用紀錄
	public static PurchaseRecord.PurchaseRecords parserInqueryQueryAddPurchaseRecord(String result){
		PurchaseRecord.PurchaseRecords records=new PurchaseRecord.PurchaseRecords();
		PurchaseRecord record=null;
		ArrayList<PurchaseRecord> recordList=new ArrayList<PurchaseRecord>();
		try {
			parserMessage(records,result);
			JSONObject object = new JSONObject(result);
			JSONObject addJson = object.getJSONObject("add_purchase_record_info");
			JSONArray jsonArray=addJson.getJSONArray("add_purchase_records");
			for(int i=0;i<jsonArray.length();i++){
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				record=new PurchaseRecord();
				record.setAdd_purchase_date(jsonObject.getString("add_purchase_date"));
				record.setAdd_purchase_name(jsonObject.getString("add_purchase_name"));
				record.setAdd_purchase_quota(jsonObject.getString("add_purchase_quota"));
				record.setAdd_offer_expiration_date(jsonObject.getString("add_offer_expiration_date"));
				recordList.add(record);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// This is set outside the try, so the records object always carries a list. The list is
		// empty if the outer objects failed to parse, or holds the entries read before the failing
		// one. For example, it holds two entries when the third lacks add_offer_expiration_date.
		records.setRecords(recordList);
		return records;
	}

//	查詢免計免折抵的資料量
	public static NoChargeVolumeInfo parserInqueryQueryNoChargeVolumeInfo(String result){
		NoChargeVolumeInfo chargeVolumeInfo=new NoChargeVolumeInfo();
		NoChargeVolume chargeVolume=null;
		ArrayList<NoChargeVolume> chargeVolumes=new ArrayList<NoChargeVolume>();
		try {
			parserMessage(chargeVolumeInfo,result);
			JSONObject object = new JSONObject(result);
			// The outer object and the array inside it share the key volume_no_charge_info.
			JSONObject addJson = object.getJSONObject("volume_no_charge_info");
			chargeVolumeInfo.setAccount_date(addJson.getString("account_date"));
			chargeVolumeInfo.setQuery_date(addJson.getString("query_date"));
			chargeVolumeInfo.setOffer_type_outline(addJson.getString("offer_type_outline"));
			chargeVolumeInfo.setOver_vloume_total(addJson.getString("over_vloume_total"));
			chargeVolumeInfo.setAvailable_vloume_total(addJson.getString("available_vloume_total"));
			chargeVolumeInfo.setUsing_vloume_total(addJson.getString("using_vloume_total"));
			chargeVolumeInfo.setUnused_vloume_total(addJson.getString("unused_vloume_total"));
			chargeVolumeInfo.setDeferred_vloume_total(addJson.getString("deferred_vloume_total"));
			chargeVolumeInfo.setPercent(addJson.getString("percent"));
			JSONArray jsonArray=addJson.getJSONArray("volume_no_charge_info");
			for(int i=0;i<jsonArray.length();i++){
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				// A new object is created per entry, so each list element is distinct. The totals
				// above and these per-offer figures are copied as separate strings and are not
				// compared.
				chargeVolume=new NoChargeVolume();
				chargeVolume.setOffer_name(jsonObject.getString("offer_name"));
				chargeVolume.setAvailable_vloume(jsonObject.getString("available_vloume"));
				chargeVolume.setUsing_vloume(jsonObject.getString("using_vloume"));
				chargeVolume.setUnused_vloume(jsonObject.getString("unused_vloume"));
				chargeVolume.setDeferred_vloume(jsonObject.getString("deferred_vloume"));
				chargeVolume.setOffer_expiration_date(jsonObject.getString("offer_expiration_date"));
				chargeVolume.setPercent(jsonObject.getString("percent"));
				chargeVolumes.add(chargeVolume);
			}
			// On a parse error this line is skipped, and the object keeps the empty list it was
			// created with.
			chargeVolumeInfo.setNoChargeVolumes(chargeVolumes);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return chargeVolumeInfo;
	}

//	解析TVC影片清單
	public static ArrayList<TvcDetails> parserInqueryWatchTVC(String result){
		// Unlike the other parsers, this one has no result-message object and skips parserMessage.
		// A failure returns the entries read so far, or an empty list.
		ArrayList<TvcDetails> details=new ArrayList<TvcDetails>();
		TvcDetails tvcDetails=null;
		try {
			JSONObject object = new JSONObject(result);
			JSONObject tvcJson = object.getJSONObject("tvc_info");
			JSONArray tvcJsonArray=tvcJson.getJSONArray("tvc_details");
			for(int i=0;i<tvcJsonArray.length();i++){
				JSONObject jsonObject = tvcJsonArray.getJSONObject(i);
				tvcDetails=new TvcDetails();
				tvcDetails.setTvc_title(jsonObject.getString("tvc_title"));
				tvcDetails.setTvc_content(jsonObject.getString("tvc_content"));
				tvcDetails.setTvc_url(jsonObject.getString("tvc_url"));
				details.add(tvcDetails);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return details;
	}

// 加購加購包
	public static String parserInqueryUpdateAddPurchase(String result){
		// This stays empty when the text is not JSON or any of the three nested keys is missing,
		// so an empty string is the only failure signal.
		String message="";
		try {
			JSONObject object = new JSONObject(result);
			JSONObject tvcJson = object.getJSONObject("update_add_purchase");
			JSONObject tvcJsonObject = tvcJson.getJSONObject("process_result");
			message=tvcJsonObject.getString("message");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return message;
	}
}
