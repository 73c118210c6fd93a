/*
 * Sends network-type and anonymous-call-status queries through ApiRequestTask after initParams
 * adds the shared parameters, and hands each successful response body to the caller's
 * IApiDataState as onResult(true, result). Other outcomes are left to ApiResultCallback, which
 * receives the same activity and state.
 */
package com.pelvotec.myuse.api;

import android.app.Activity;

import com.pelvotec.data.ApiManager;
import com.ixroria.api.ApiRequestTask;
import com.ixroria.api.ApiResultCallback;
import com.ixroria.api.ApiUrls;

import java.util.HashMap;

public class MyUseApiManager extends ApiManager{
	
	/**
	 * The single number argument is wrapped as the msisdn parameter in a fresh map, so callers
	 * need not build one.
	 */
	public static void queryNetworkType(final Activity activity, String str,  final IApiDataState state){
		HashMap<String, String> parameters = new HashMap<String, String>();
		parameters.put("msisdn", str);
		initParams(activity, parameters);
		new ApiRequestTask(ApiUrls.NETWORK_TYPE, parameters, 
			new ApiResultCallback(activity, state) {
			@Override
			public void onResultSuccess(String result) {
				state.onResult(true, result);
			}
			
		}).execute();
	}
	
	public static void queryAnonymousCallStatus(final Activity activity, HashMap<String, String> parameters, final IApiDataState state){
		initParams(activity, parameters);
		new ApiRequestTask(ApiUrls.ANONYMOUS_CALL_STATUS, parameters, 
				new ApiResultCallback(activity, state) {
				@Override
				public void onResultSuccess(String result) {
					state.onResult(true, result);
				}
				
			}).execute();
	}
}
