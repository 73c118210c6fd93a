/*
 * Starts the My 4G network requests. Each method lets initParams add the common request fields to
 * the parameter map and sends the map to one ApiUrls endpoint through ApiRequest. On success it
 * hands the raw response to the matching My4GApiParser method and passes that result to the
 * caller's IApiDataState with true. Any other outcome is left to ApiResultCallback, which is built
 * with the same activity and state.
 */
package com.pelvotec.my4g.api;

import android.app.Activity;

import com.pelvotec.data.ApiManager;
import com.ixroria.api.ApiResultCallback;
import com.ixroria.api.ApiRequest;
import com.ixroria.api.ApiUrls;

import java.util.HashMap;

public class My4GApiManager extends ApiManager{
	public static void queryCurrentVolumeInfo(Activity act,HashMap<String,String> params,ApiManager.IApiDataState state) {
		// Runs before the request is built, so whatever initParams puts into params is part of
		// what ApiRequest sends.
		initParams(act, params);
		new ApiRequest(ApiUrls.QUERY_CURRENT_VOLUME_INFO, params, new ApiResultCallback(act,state){

			@Override
			public void onResultSuccess(String result) {
				state.onResult(true,My4GApiParser.queryCurrentVolumeInfo(result));
			}}).execute();
	}
	
	public static void queryAddPurchaseInfo(Activity act,HashMap<String,String> params,ApiManager.IApiDataState state) {
		initParams(act, params);
		new ApiRequest(ApiUrls.QUERY_ADD_PURCHASE_INFO, params, new ApiResultCallback(act,state){
			@Override
			public void onResultSuccess(String result) {
				state.onResult(true,My4GApiParser.parserInqueryQueryAddPurchaseInfo(result));
			}}).execute();
	}

	public static void queryAddPurchaseRecord(Activity act,HashMap<String,String> params,ApiManager.IApiDataState state) {
		initParams(act, params);
		new ApiRequest(ApiUrls.QUERY_ADD_PURCHASE_RECORD, params, new ApiResultCallback(act,state){

			@Override
			public void onResultSuccess(String result) {
				state.onResult(true,My4GApiParser.parserInqueryQueryAddPurchaseRecord(result));
			}}).execute();
	}

	public static void queryNoChargeVolumeInfo(Activity act,HashMap<String,String> params,ApiManager.IApiDataState state) {
		initParams(act, params);
		new ApiRequest(ApiUrls.QUERY_NO_CHARGE_VOLUME_INFO, params, new ApiResultCallback(act,state){

			@Override
			public void onResultSuccess(String result) {
				state.onResult(true,My4GApiParser.parserInqueryQueryNoChargeVolumeInfo(result));
			}}).execute();
	}
	
	public static void watchTVC(Activity act,ApiManager.IApiDataState state) {
		// This endpoint takes no caller parameters, so a fresh map carries only what initParams
		// adds.
		HashMap<String, String> params=new HashMap<String, String>();
		initParams(act, params);
		new ApiRequest(ApiUrls.WATCH_TVC, params, new ApiResultCallback(act,state){

			@Override
			public void onResultSuccess(String result) {
				state.onResult(true,My4GApiParser.parserInqueryWatchTVC(result));
			}}).execute();
	}
	
	public static void updateAddPurchase(final Activity act,HashMap<String,String> params,final ApiManager.IApiDataState state) {
		initParams(act, params);
		// Unlike the query methods, this request passes an extra true to ApiResultCallback. The
		// parsed result handed to the state is the server's message string, not a model object.
		new ApiRequest(ApiUrls.UPDATE_ADD_PURCHASE, params, new ApiResultCallback(act,state){

			@Override
			public void onResultSuccess(String result) {
				state.onResult(true,My4GApiParser.parserInqueryUpdateAddPurchase(result));
			}},true).execute();
	}
}
