/*
 * Turns JSON reply strings from the MyBuy endpoints into model objects. Each method walks a fixed
 * path, an outer object and then a named array, and copies selected string fields of every array
 * element into a new model. JSON errors are caught inside the method, so callers get back whatever
 * was built before the error. Only parserApplyFreeSessionReservation also runs the inherited
 * parserMessage on the reply.
 */
package com.pelvotec.mybuy.api;

import com.pelvotec.mybuy.api.Categories.HandSets;
import com.pelvotec.myhelp.api.FreeLessonInfo.FreeLesson;
import com.ixroria.message.MessageParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyBuyApiParser extends MessageParser {

	public static FreeLesson parserApplyFreeSessionReservation(String message) {

		FreeLesson freeLesson = new FreeLesson();

		try {
			// parserMessage runs before the JSON path is read, so whatever it stores on freeLesson
			// remains even when the reservation array is missing.
			parserMessage(freeLesson, message);
			JSONObject mJsonObject = new JSONObject(message);
			mJsonObject = mJsonObject.getJSONObject("free_session_reservation_info");
			JSONArray mJsonArray = mJsonObject.getJSONArray("free_session_reservations");

			// Every array element writes into the same FreeLesson. With two reservations, the
			// second one's values overwrite the first, and only the last survives.
			for (int i = 0; i < mJsonArray.length(); i++) {

				JSONObject mJsonObjectTemp = mJsonArray.getJSONObject(i);
				freeLesson.setAddress(mJsonObjectTemp.getString("address"));
				freeLesson.setDate(mJsonObjectTemp.getString("date"));
				freeLesson.setDateTime(mJsonObjectTemp.getString("date_time"));
				freeLesson.setLocation(mJsonObjectTemp.getString("location"));
				freeLesson.setdataOid(mJsonObjectTemp.getString("session_id"));
				freeLesson.setStoreName(mJsonObjectTemp.getString("store_name"));
				freeLesson.setTime(mJsonObjectTemp.getString("time"));
				freeLesson.setTopic(mJsonObjectTemp.getString("topic"));
				// ivr_code is optional here, whereas parserQueryFreeSession requires it. getString
				// throws on any other missing key, which ends the loop.
				if (mJsonObjectTemp.has("ivr_code"))
					freeLesson.setIvrCode(mJsonObjectTemp.getString("ivr_code"));
			}

		} catch (Exception e) {
			// Any exception is caught, not only JSON errors, and fields set before it stay on the
			// returned object.
			e.printStackTrace();
		}

		return freeLesson;
	}

	/**
	 * 查詢所有試用課程
	 * */
	public static ArrayList<FreeLesson> parserQueryFreeSession(String message) {

		ArrayList<FreeLesson> freeLessons = new ArrayList<FreeLesson>();
		try {
			JSONObject mJsonObject = new JSONObject(message);
			mJsonObject = mJsonObject.getJSONObject("free_session_info");
			JSONArray mJsonArray = mJsonObject.getJSONArray("free_sessions");

			for (int i = 0; i < mJsonArray.length(); i++) {

				// A fresh FreeLesson is made per element and added only after all eleven keys are
				// read. An element missing one key is left out, along with every element after it.
				// For example, three sessions where the second lacks quota yield a list of one.
				FreeLesson freeLesson = new FreeLesson();
				JSONObject mJsonObjectTemp = mJsonArray.getJSONObject(i);

				freeLesson.setAddress(mJsonObjectTemp.getString("address"));
				freeLesson.setDate(mJsonObjectTemp.getString("date"));
				freeLesson.setDateTime(mJsonObjectTemp.getString("date_time"));
				freeLesson.setLocation(mJsonObjectTemp.getString("location"));
				freeLesson.setdataOid(mJsonObjectTemp.getString("session_id"));
				freeLesson.setStoreName(mJsonObjectTemp.getString("store_name"));
				freeLesson.setTime(mJsonObjectTemp.getString("time"));
				freeLesson.setTopic(mJsonObjectTemp.getString("topic"));
				freeLesson.setQuota(mJsonObjectTemp.getString("quota"));
				freeLesson.setIvrCode(mJsonObjectTemp.getString("ivr_code"));
				freeLesson.setIntroduction(mJsonObjectTemp.getString("introduction"));
				freeLessons.add(freeLesson);
			}

		} catch (Exception e) {

		}
		// Nothing is logged on failure, and the list holds the sessions read before the error.
		return freeLessons;
	}

	public static ArrayList<HitoInfo> queryHitoInfo(String message) {
		ArrayList<HitoInfo> hitoInfos = new ArrayList<HitoInfo>();
		// Only JSONException is caught here. A missing key in element i leaves elements 0 to i-1
		// in the returned list.
		try {
			JSONObject mJsonObject = new JSONObject(message);
			mJsonObject = mJsonObject.getJSONObject("hito_info");
			JSONArray mJsonArray = mJsonObject.getJSONArray("hitos");

			for (int i = 0; i < mJsonArray.length(); i++) {
				HitoInfo hitoInfo = new HitoInfo();
				JSONObject mJsonObjectTemp = mJsonArray.getJSONObject(i);
				hitoInfo.setIcon(mJsonObjectTemp.getString("icon"));
				hitoInfo.setTopic(mJsonObjectTemp.getString("topic"));
				hitoInfo.setTopic_content(mJsonObjectTemp.getString("topic_content"));
				hitoInfo.setService_content(mJsonObjectTemp.getString("service_content"));
				hitoInfo.setCharge_content(mJsonObjectTemp.getString("charge_content"));
				hitoInfo.setLink_content(mJsonObjectTemp.getString("link_content"));
				hitoInfo.setDownload_link(mJsonObjectTemp.getString("download_link"));
				hitoInfo.setApp_schema(mJsonObjectTemp.getString("app_schema"));
				hitoInfo.setKnow_more_link(mJsonObjectTemp.getString("know_more_link"));
				hitoInfos.add(hitoInfo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return hitoInfos;
	}

	public static ArrayList<NewInformations> queryNewInformation(String message) {
		ArrayList<NewInformations> newInformations = new ArrayList<NewInformations>();
		try {
			JSONObject mJsonObject = new JSONObject(message);
			mJsonObject = mJsonObject.getJSONObject("new_information_info");
			JSONArray mJsonArray = mJsonObject.getJSONArray("new_informations");

			for (int i = 0; i < mJsonArray.length(); i++) {
				NewInformations newly = new NewInformations();
				JSONObject mJsonObjectTemp = mJsonArray.getJSONObject(i);
				// getString coerces non-string JSON values, so a numeric is_new of 1 is stored as
				// "1", which matches the check in NewInformationAdapter.
				newly.setIs_new(mJsonObjectTemp.getString("is_new"));
				newly.setTitle(mJsonObjectTemp.getString("title"));
				newly.setUrl(mJsonObjectTemp.getString("url"));
				newInformations.add(newly);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return newInformations;
	}
	
	public static ArrayList<Categories> queryPhonePromotion(String message) {
		ArrayList<Categories> lst = new ArrayList<Categories>();
		try {
			JSONObject mJsonObject = new JSONObject(message);
			mJsonObject = mJsonObject.getJSONObject("phone_promotion_info");
			JSONArray mJsonArray = mJsonObject.getJSONArray("categories");

			for (int i = 0; i < mJsonArray.length(); i++) {
				Categories newly = new Categories();
				JSONObject mJsonObjectTemp = mJsonArray.getJSONObject(i);
				
				newly.setCategory_id(mJsonObjectTemp.getString("category_id"));
				newly.setCategory_name(mJsonObjectTemp.getString("category_name"));
				
				// Each category gets its own hand set list, filled completely before it is
				// attached to the category.
				ArrayList<HandSets> lstHandSets = new ArrayList<HandSets>();
				JSONArray array = mJsonObjectTemp.getJSONArray("hand_sets");
				for (int j = 0; j < array.length(); j++) {
					JSONObject temp = array.getJSONObject(j);
					HandSets handSets = new HandSets();
					handSets.setContent(temp.getString("content"));
					handSets.setHand_set_id(temp.getString("hand_set_id"));
					handSets.setHand_set_name(temp.getString("hand_set_name"));
					lstHandSets.add(handSets);
				}
				
				newly.setHandSets(lstHandSets);
				// A category is added only after all its hand sets parse. For example, an error in
				// the second category's first hand set leaves just the first category in the
				// result.
				lst.add(newly);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return lst;
	}
}
