/*
 * Exposes one static method for each international roaming endpoint. Each method hands the
 * caller's map to initParams, builds an ApiRequest for its ApiUrls endpoint with a callback
 * wrapping the activity and state, and executes it. On success, every method except
 * queryDataRoamingStatus passes the raw JSON to state.onResult(true, ...). queryDataRoamingStatus
 * passes a parsed DataRoamingStatus instead, so callers must cast the result according to which
 * method they called.
 */
package com.pelvotec.international.api;

import android.app.Activity;

import com.pelvotec.data.ApiManager;
import com.ixroria.api.ApiResultCallback;
import com.ixroria.api.ApiRequest;
import com.ixroria.api.ApiUrls;

import java.util.HashMap;

public class MyInternationalApiManager extends ApiManager{
	/**
	 * 
	 * 查詢加值流程
	 */
	public static void queryAddValue(Activity act, HashMap<String, String> hsp,
			final ApiManager.IApiDataState state){
		// initParams works on the caller's own map before the request is built, so whatever it
		// adds is sent together with the caller's entries.
		initParams(act, hsp);
		new ApiRequest(ApiUrls.ADD_VALUE, hsp, new ApiResultCallback(act, state){
			@Override
			public void onResultSuccess(String json) {
				// The body goes back unparsed, so the caller must read the add-value JSON itself.
				state.onResult(true, json);
			}}).execute();
	}
	
	/**
	 * 查詢漫遊資料漫遊方案訊息
	 * @param hsp
	 * @param state
	 */
	public static void queryDataRoamingStatus(Activity act ,HashMap<String, String> hsp,
			final ApiManager.IApiDataState state) {
		initParams(act, hsp);
		new ApiRequest(ApiUrls.DATA_ROAMING_STATUS_QUERY, hsp, new ApiResultCallback(act, state) {

			@Override
			public void onResultSuccess(String json) {
				// Parsing runs inside the success callback. The parser catches its own
				// JSONException, so a malformed body still produces a partly filled
				// DataRoamingStatus, never null.
				state.onResult(true, MyInternationalApiPaser.paserQueryDataRoamingStatus(json));
			}
		}).execute();
	}

	/**
	 * 漫遊狀態查詢
	 * @param hsp
	 * @param state
	 */
	public static void queryRomingStatus(Activity act , HashMap<String, String> hsp,
			final ApiManager.IApiDataState state) {
		initParams(act, hsp);
		new ApiRequest(ApiUrls.ROMING_STATUS_QUERY, hsp, new ApiResultCallback(act, state) {
			@Override
			public void onResultSuccess(String json) {
				// Like the other status calls, this one reports only success here and leaves the
				// raw JSON to the caller.
				state.onResult(true, json);
			}
		}).execute();
	}
	
	/**
	 * 出國註銷狀態更新
	 * 
	 */
	public static void updateAbroadStatus(Activity act ,HashMap<String, String> hsp,
			final ApiManager.IApiDataState state) {
		initParams(act, hsp);
		new ApiRequest(ApiUrls.ABROAD_STATUS_UPDATE, hsp, new ApiResultCallback(act, state) {
			@Override
			public void onResultSuccess(String json) {
				state.onResult(true, json);
			}
		},true).execute();
	}

	/**
	 * 資料漫遊方案訂購或退訂
	 * @param hsp
	 * @param state
	 */
	public static void updateDataRoamingStatus(Activity act ,HashMap<String, String> hsp,
			final ApiManager.IApiDataState state) {
		initParams(act, hsp);
		new ApiRequest(ApiUrls.DATA_ROAMING_STATUS_UPDATE, hsp, new ApiResultCallback(act, state) {

			@Override
			public void onResultSuccess(String json) {
				state.onResult(true, json);
			}
		}).execute();
	}

	/**
	 * 漫遊狀態設定(申請、解除)
	 * @param hsp
	 * @param state
	 */
	public static void updateRomingStatus(Activity act ,HashMap<String, String> hsp,
			final ApiManager.IApiDataState state) {
		initParams(act, hsp);
		new ApiRequest(ApiUrls.ROMING_STATUS_UPDATE, hsp, new ApiResultCallback(act, state) {

			@Override
			public void onResultSuccess(String json) {
				state.onResult(true, json);
			}
		}).execute();
	}
}
