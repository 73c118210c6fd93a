/*
 * Static entry points that each send one request to a fixed ApiUrls endpoint and report the parsed
 * reply through IApiDataState. Every method passes its parameter map through the inherited
 * initParams, then builds an ApiRequest, then calls execute. Its ApiResultCallback turns a
 * successful reply string into objects with the matching MyBuyApiParser method and delivers them
 * as state.onResult(true, ...). How failures are reported is left to ApiResultCallback.
 */
package com.pelvotec.mybuy.api;

import android.app.Activity;

import com.pelvotec.data.ApiManager;
import com.pelvotec.data.ApiManager.IApiDataState;
import com.ixroria.api.ApiRequest;
import com.ixroria.api.ApiResultCallback;
import com.ixroria.api.ApiUrls;

import java.util.HashMap;

public class MyBuyApiManager extends ApiManager {

	/**
	 * 申請試用課程
	 * */
	public static void applyFreeSessionReservation(final Activity context, HashMap<String, String> params, final IApiDataState state) {

		// The caller's own map is handed to initParams and then sent, whereas the query methods
		// start from a fresh empty map. Caller entries and whatever initParams adds therefore
		// travel together in one map.
		initParams(context, params);
		// Only this request passes a fourth argument, true, to ApiRequest; the query methods use
		// the three-argument form.
		ApiRequest applyRequest = new ApiRequest(ApiUrls.APPLY_FREE_SESSION_RESERVATION, params, new ApiResultCallback(context, state) {

			@Override
			public void onResultSuccess(String message) {
				state.onResult(true, MyBuyApiParser.parserApplyFreeSessionReservation(message));
			}

		}, true);

		applyRequest.execute();
	}

	// HitoInfo
	public static void queryHitoInfo(final Activity context, final IApiDataState state) {

		HashMap<String, String> params = new HashMap<String, String>();
		initParams(context, params);
		ApiRequest request = new ApiRequest(ApiUrls.QUERY_HITO_INFO, params, new ApiResultCallback(context, state) {
			@Override
			public void onResultSuccess(String message) {
				// On a JSON error the parser returns the list built so far, possibly empty, so
				// success here can carry an empty list.
				state.onResult(true, MyBuyApiParser.queryHitoInfo(message));
			}
		});
		request.execute();
	}
	
	/**
	 * 查詢所有試用課程
	 * */
	public static void queryFreeSession(final Activity context, final IApiDataState state) {

		HashMap<String, String> params = new HashMap<String, String>();
		initParams(context, params);
		ApiRequest request = new ApiRequest(ApiUrls.QUERY_FREE_SESSION, params, new ApiResultCallback(context, state) {

			@Override
			public void onResultSuccess(String message) {
				state.onResult(true, MyBuyApiParser.parserQueryFreeSession(message));
			}

		});
		request.execute();
	}
	
	public static void queryNewInformation(final Activity context, final IApiDataState state) {

		HashMap<String, String> params = new HashMap<String, String>();
		initParams(context, params);
		ApiRequest request = new ApiRequest(ApiUrls.QUERY_NEW_INFORMATION, params, new ApiResultCallback(context, state) {

			@Override
			public void onResultSuccess(String message) {
				state.onResult(true, MyBuyApiParser.queryNewInformation(message));
			}

		});
		request.execute();
	}
	
	public static void queryPhonePromotion(final Activity context, final IApiDataState state) {

		HashMap<String, String> params = new HashMap<String, String>();
		initParams(context, params);
		ApiRequest request = new ApiRequest(ApiUrls.QUERY_PHONE_PROMOTION, params, new ApiResultCallback(context, state) {

			@Override
			public void onResultSuccess(String message) {
				state.onResult(true, MyBuyApiParser.queryPhonePromotion(message));
			}

		});
		request.execute();
	}
}
