/*
 * Static entry points for setting-related server calls. Each one adds the common parameters to the
 * caller's map with initParams and sends an ApiRequest to its ApiUrls endpoint. On success it
 * reports true through IApiDataState, passing either the raw response string or a value built by
 * MySettingApiParser. Failure handling lives in ApiResultCallback, which receives the same
 * activity and state. Some calls pass an extra true flag to ApiRequest and others do not.
 */
package com.pelvotec.mysetting.api;

import android.app.Activity;

import com.pelvotec.data.ApiManager;
import com.pelvotec.data.ApiManager.IApiDataState;
import com.pelvotec.mybill.api.QueryUnBillData;
import com.pelvotec.push.PushMsg;
import com.ixroria.api.ApiResultCallback;
import com.ixroria.api.ApiRequest;
import com.ixroria.api.ApiUrls;

import java.util.ArrayList;
import java.util.HashMap;

public class MySettingApiManager extends ApiManager {

	/**
	 * initParams runs on the caller's map before the request is built, so the map the caller
	 * passed in is changed and then sent as is.
	 */
	public static void applyIDViewSetting(final Activity context, HashMap<String,String> params, final IApiDataState state){
		initParams(context,params);
		new ApiRequest(ApiUrls.APPLY_ID_VIEW_SETTING,params, new ApiResultCallback(context, state){
			@Override
			public void onResultSuccess(String result) {
				// Success always reports true with the raw response string; failures are left to
				// ApiResultCallback.
				state.onResult(true, result);
			}
		},true).execute();
	}
	/**
	 * Same shape as applyIDViewSetting: the raw response string is passed on, and the extra flag
	 * is true.
	 */
	public static void deleteIDViewSetting(final Activity context, HashMap<String,String> params, final IApiDataState state){
		initParams(context,params);
		new ApiRequest(ApiUrls.DELETE_ID_VIEW_SETTING,params, new ApiResultCallback(context, state){
			@Override
			public void onResultSuccess(String result) {
				state.onResult(true, result);
			}
		},true).execute();
	}
	/**
	 * Unlike the ID view calls, this one passes no trailing flag to ApiRequest.
	 */
	public static void deleteRemindMessage(final Activity context,HashMap<String,String> params, final IApiDataState state){
		initParams(context,params);
		new ApiRequest(ApiUrls.DELETE_REMIND_MESSAGE,params, new ApiResultCallback(context, state){
			@Override
			public void onResultSuccess(String result) {
				state.onResult(true, result);
			}
		}).execute();
	}
	/**
	 * The parser swallows every exception, so state may receive a QueryUnBillData that is only
	 * partly filled; check its fields rather than waiting for a failure callback.
	 */
	public static void queryBillDueDate(final Activity context,HashMap<String,String> params, final IApiDataState state){
		initParams(context,params);
		new ApiRequest(ApiUrls.QUERY_BILL_DUE_DATE,params, new ApiResultCallback(context, state){
			@Override
			public void onResultSuccess(String result) {
				QueryUnBillData dueDated=MySettingApiParser.parserBillDueDate(result);
				state.onResult(true, dueDated);
			}
		}).execute();
	}
	/**
	 * Builds its own map and puts id after initParams, so the given id replaces any id key
	 * initParams may have added.
	 */
	public static void queryCommonMessageDetail(final Activity context,String id, final IApiDataState state){
		HashMap<String,String> params=new HashMap<String, String>();
		initParams(context,params);
		params.put("id", id);
		new ApiRequest(ApiUrls.QUERY_COMMON_MESSAGE_DETAIL,params, new ApiResultCallback(context, state){
			@Override
			public void onResultSuccess(String result) {
				// Type 0 reads the common_message_detail_info path; queryRemindMessageDetail
				// reuses this parser with type 1.
				PushMsg commonMessage=MySettingApiParser.parserQueryCommonMessageDetail(result,0);
				state.onResult(true, commonMessage);
			}
		},true).execute();
	}
	/**
	 * Unlike the apply and delete calls for the ID view setting, this passes no extra flag; the
	 * raw string is forwarded.
	 */
	public static void queryIDViewSetting(final Activity context, HashMap<String,String> params, final IApiDataState state){
		initParams(context,params);
		new ApiRequest(ApiUrls.QUERY_ID_VIEW_SETTING,params, new ApiResultCallback(context, state){
			@Override
			public void onResultSuccess(String result) {
				state.onResult(true, result);
			}
		}).execute();
	}
	/**
	 * The result is a RandomQuestion whose question_contents stay null if parsing fails before the
	 * list is set.
	 */
	public static void queryRandomQuestion(final Activity context,HashMap<String,String> params, final IApiDataState state){
		initParams(context,params);
		new ApiRequest(ApiUrls.QUERY_RANDOM_QUESTION,params, new ApiResultCallback(context, state){
			@Override
			public void onResultSuccess(String result) {
				RandomQuestion randomQuestion=MySettingApiParser.parserQueryRandomQuestion(result);
				state.onResult(true, randomQuestion);
			}
		}).execute();

	}
	public static void queryRemindMessageCount(final Activity context, HashMap<String,String> params, final IApiDataState state){
		initParams(context,params);
		new ApiRequest(ApiUrls.QUERY_REMIND_MESSAGE_COUNT,params, new ApiResultCallback(context, state){
			@Override
			public void onResultSuccess(String result) {
				// A JSON failure in the parser yields 0, which state cannot tell apart from a real
				// count of zero.
				int count=MySettingApiParser.parserQueryRemindMessageCount(result);
				state.onResult(true, count);
			}
		}).execute();
	}
	public static void queryRemindMessageDetail(final Activity context, HashMap<String,String> params, final IApiDataState state){
		initParams(context, params);
		new ApiRequest(ApiUrls.QUERY_REMIND_MESSAGE_DETAIL,params, new ApiResultCallback(context, state){
			@Override
			public void onResultSuccess(String result) {
				PushMsg remindMessage=MySettingApiParser.parserQueryCommonMessageDetail(result,1);
				state.onResult(true, remindMessage);
			}
		},true).execute();
	}
	public static void queryRemindMessageList(final Activity context,HashMap<String,String> params, final IApiDataState state){
		initParams(context,params);
		new ApiRequest(ApiUrls.QUERY_REMIND_MESSAGE_LIST,params, new ApiResultCallback(context, state){
			@Override
			public void onResultSuccess(String result) {
				// May be empty, or may hold only the messages parsed before a bad entry.
				ArrayList<PushMsg> remindMessage=MySettingApiParser.parserRemindMessageList(result);
				state.onResult(true, remindMessage);
			}
		}).execute();


	}
	public static void querySMSStatus(final Activity context,HashMap<String,String> params, final IApiDataState state){
		initParams(context,params);
		new ApiRequest(ApiUrls.QUERY_SMS_STATUS,params, new ApiResultCallback(context, state){
			@Override
			public void onResultSuccess(String result) {
				// True only when function_status is exactly "Y"; any other value, or a parse
				// error, gives false.
				Boolean status=MySettingApiParser.parserQuerySMSStatus(result);
				state.onResult(true, status);
			}
		},true).execute();
	}
	/**
	 * Like updatePassword and updateSMSStatus, this forwards the raw response unparsed.
	 */
	public static void updateIDViewPassword(final Activity context,HashMap<String,String> params, final IApiDataState state){
		initParams(context,params);
		new ApiRequest(ApiUrls.UPDATE_ID_VIEW_PASSWORD,params, new ApiResultCallback(context, state){
			@Override
			public void onResultSuccess(String result) {
				state.onResult(true, result);
			}
		},true).execute();
	}
	public static void updatePassword(final Activity context, HashMap<String,String> params, final IApiDataState state){
		initParams(context,params);
		new ApiRequest(ApiUrls.UPDATE_PASSWORD,params, new ApiResultCallback(context, state){
			@Override
			public void onResultSuccess(String result) {
				state.onResult(true, result);
			}
		},true).execute();
	}
	public static void updateSMSStatus(final Activity context,HashMap<String,String> params, final IApiDataState state){
		initParams(context,params);
		new ApiRequest(ApiUrls.UPDATE_SMS_STATUS,params, new ApiResultCallback(context, state){
			@Override
			public void onResultSuccess(String result) {
				state.onResult(true, result);
			}
		},true).execute();
	}
}
