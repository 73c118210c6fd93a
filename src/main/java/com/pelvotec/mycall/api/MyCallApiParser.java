/*
 * Turns response JSON from the call-service endpoints into the values given to listeners. The two
 * query parsers fill a result object, first through MessageParser.parserMessage on the whole text
 * and then from a nested object. Each of the six update parsers reads the message inside
 * process_result under its own top-level key. Every parser catches JSONException, prints it and
 * returns what it had so far, so callers get a partly filled object or an empty string rather than
 * an exception.
 */
package com.pelvotec.mycall.api;

import com.ixroria.message.MessageParser;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCallApiParser {
	public static final String TAG = "MyCallApiParser";

	/**
	 * 解析手機上網狀態
	 */
	public static MobileNetInfo parserInqueryQueryMobileInternetStatus(String json) {
		// Created before the try so it is returned even when parsing fails; fields set before the
		// failure are kept.
		MobileNetInfo mobileNetInfo = new MobileNetInfo();
		try {
			MessageParser.parserMessage(mobileNetInfo, json);
			JSONObject jobj = new JSONObject(json);
			// jobj now points at the nested object, and getString throws on a missing key. For
			// example, if open_wording is absent, the status is set while both wordings stay "".
			jobj = jobj.getJSONObject("mobile_net_info");
			mobileNetInfo.setMobile_internet_status(jobj.getString("mobile_internet_status"));
			mobileNetInfo.setOpen_wording(jobj.getString("open_wording"));
			mobileNetInfo.setClose_wording(jobj.getString("close_wording"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mobileNetInfo;
	}

	/**
	 * 解析RBT 狀態
	 */
	public static RbtInfo parserInqueryQueryRingtone900Status(String json) {
		RbtInfo rbtInfo = new RbtInfo();
		try {
			MessageParser.parserMessage(rbtInfo, json);
			JSONObject jobj = new JSONObject(json);
			jobj = jobj.getJSONObject("rbt_info");
			// The list is attached to rbtInfo only after the loop finishes, so one bad tone entry
			// leaves getRingBellTones returning null rather than a partial list.
			ArrayList<RingBellTones> ringBellTones = new ArrayList<RingBellTones>();
			// Each tone object needs all seven keys; one missing key stops the whole parse at that
			// entry and skips the memo fields too.
			for (int i = 0; i < jobj.getJSONArray("ring_bell_tones").length(); i++) {
				JSONObject jobjRing = jobj.getJSONArray("ring_bell_tones").getJSONObject(i);
				RingBellTones ringBell = new RingBellTones();
				ringBell.setApply_message(jobjRing.getString("apply_message"));
				ringBell.setInstall_status(jobjRing.getString("install_status"));
				ringBell.setOffer_code(jobjRing.getString("offer_code"));
				ringBell.setOffer_name(jobjRing.getString("offer_name"));
				ringBell.setRemove_message(jobjRing.getString("remove_message"));
				ringBell.setMusic_box_name(jobjRing.getString("music_box_name"));
				ringBell.setNeed_music_box(jobjRing.getString("need_music_box"));
				ringBellTones.add(ringBell);
			}
			rbtInfo.setRingBellTones(ringBellTones);
			// memo_content_info is looked up inside rbt_info, not at the top level, because jobj
			// still refers to rbt_info here.
			jobj = jobj.getJSONObject("memo_content_info");
			rbtInfo.setService_content(jobj.getString("service_content"));
			rbtInfo.setService_is_popup(jobj.getString("service_is_popup"));
			rbtInfo.setMemo_content(jobj.getString("memo_content"));
			rbtInfo.setMemo_is_popup(jobj.getString("memo_is_popup"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return rbtInfo;
	}

	/**
	 * 解析匿名來電狀態更新結果
	 */
	public static String parserInqueryUpdateAnonymousCallStatus(String json) {
		// Starts empty so any JSON error yields "". For example, a body without
		// update_anonymous_call_status returns "".
		String status = "";
		try {
			JSONObject jobj = new JSONObject(json);
			jobj = jobj.getJSONObject("update_anonymous_call_status");
			// Only the message text is kept; other fields of process_result are ignored.
			status = jobj.getJSONObject("process_result").getString("message");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return status;
	}

	/**
	 * 解析來電過濾狀態更新結果
	 */
	public static String parserInqueryUpdateCallFilterStatus(String json) {
		String status = "";
		try {
			JSONObject jobj = new JSONObject(json);
			jobj = jobj.getJSONObject("update_call_filter_status");
			status = jobj.getJSONObject("process_result").getString("message");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return status;
	}

	/**
	 * 解析國際冠碼撥打狀態
	 */
	public static String parserInqueryUpdateIDDStatus(String json) {
		String status = "";
		try {
			JSONObject jobj = new JSONObject(json);
			jobj = jobj.getJSONObject("update_idd_status");
			status = jobj.getJSONObject("process_result").getString("message");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return status;
	}

	/**
	 * 解析手機上網狀態
	 */
	public static String parserInqueryUpdateMobileInternetStatus(String json) {
		String status = "";
		try {
			JSONObject jobj = new JSONObject(json);
			jobj = jobj.getJSONObject("update_mobile_internet_status");
			status = jobj.getJSONObject("process_result").getString("message");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return status;
	}

	/**
	 * 解析RBT 啟用狀態
	 */
	public static String parserInqueryUpdateRingtone900Status(String json) {
		String status = "";
		try {
			JSONObject jobj = new JSONObject(json);
			// The top-level key read here is update_rbt_status.
			jobj = jobj.getJSONObject("update_rbt_status");
			status = jobj.getJSONObject("process_result").getString("message");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return status;
	}

	/**
	 * 解析Voice Mail啟用狀態
	 */
	public static String parserInqueryUpdateVoiceMailStatus(String json) {
		String status = "";
		try {
			JSONObject jobj = new JSONObject(json);
			jobj = jobj.getJSONObject("update_voice_mail_status");
			status = jobj.getJSONObject("process_result").getString("message");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return status;
	}
}
