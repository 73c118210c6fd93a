/*
 * Offers one static entry point per tariff or contract request, and each follows the same order.
 * First, initParams(activity, params) is called on the caller's map. Then an ApiRequestTask is
 * built with a fixed ApiUrls address, that map and an ApiResultCallback holding the activity and
 * the caller's callback, and it is executed. Only onResultSuccess is overridden: it hands the
 * response to a MyCostApiParser method, or passes the raw JSON for change requests, and reports
 * callback.onResult(true, result). Any other outcome is left to ApiResultCallback.
 */
package com.pelvotec.mycost.api;

import android.app.Activity;

import com.pelvotec.data.ApiManager;
import com.ixroria.api.ApiRequestTask;
import com.ixroria.api.ApiResultCallback;
import com.ixroria.api.ApiUrls;

import java.util.HashMap;
import java.util.List;

public class MyCostApiManager extends ApiManager{
	
	/**
	 * 查询当前月租
	 * @param activity				Activity
	 * @param params				参数
	 * @param callback				回调
	 */
	public static void inqueryCurrentTariff(Activity activity, final HashMap<String,String> params, final IApiDataState callback) {
		// initParams receives the same map object that the task is then given, so whatever it does
		// to the map happens before the request is built.
		initParams(activity, params);
		
		new ApiRequestTask(ApiUrls.inqueryCurrentTariffUrl, params, new ApiResultCallback(activity, callback) {
			
			@Override
			public void onResultSuccess(String resultJson) {
				// The result passed on is a List<RatePlan> from parserInqueryCurrentTariff.
				List<RatePlan> ratePlans = MyCostApiParser.parserInqueryCurrentTariff(resultJson);
				
				// The true flag is fixed here, because this override only runs on the success
				// path, so no false reaches the callback from it.
				callback.onResult(true, ratePlans);
			}
		}).execute();
	}

	/**
	 * 查询可变更套餐列表（四G月租）
	 * @param activity				Activity
	 * @param params				参数
	 * @param callback				回调
	 */
	public static void queryChangeableRateList(Activity activity, final HashMap<String,String> params, final IApiDataState callback) {
		initParams(activity, params);
		
		// Uses queryChangeableRateListUrl, a different address from queryChangeableRate below,
		// which also adds a memoId.
		new ApiRequestTask(ApiUrls.queryChangeableRateListUrl, params, new ApiResultCallback(activity, callback) {
			
			@Override
			public void onResultSuccess(String resultJson) {
				// The response is parsed by parserInquery4GTariffChangeRecord, so the callback
				// receives a TariffChangeRecordInfo here.
				TariffChangeRecordInfo tariffs = MyCostApiParser.parserInquery4GTariffChangeRecord(resultJson);
				
				callback.onResult(true, tariffs);
			}
		}).execute();
	}

	/**
	 * 查询4G可变更月租、当前月租
	 * @param activity				Activity
	 * @param params				参数
	 * @param callback				回调
	 */
	public static void queryChangeableRate(Activity activity, final HashMap<String,String> params,
			final IApiDataState callback) {
		
		initParams(activity, params);
		// Put after initParams, so an empty memoId is what gets sent even if the map already held
		// one. This also writes into the caller's map.
		params.put("memoId", "");	
		new ApiRequestTask(ApiUrls.queryChangeableRateUrl, params, new ApiResultCallback(activity, callback) {
			
			@Override
			public void onResultSuccess(String resultJson) {
				// The parsed Changeable4GTariffInfo carries both the ordered and changeable plan
				// lists, so one call serves both.
				Changeable4GTariffInfo info = MyCostApiParser.parserInquery4GChangeableTariff(resultJson);
				
				callback.onResult(true, info);
			}
		}).execute();
	}

	/**
	 * 申请变更4G月租
	 * @param activity				Activity
	 * @param params				参数
	 * @param callback				回调
	 */
	public static void updateChangeableRate(Activity activity, final HashMap<String,String> params,
			final IApiDataState callback) {
		initParams(activity, params);
		
		new ApiRequestTask(ApiUrls.updateChangeableRateUrl, params, new ApiResultCallback(activity, callback) {
			
			@Override
			public void onResultSuccess(String resultJson) {
				// No parsing here: the JSON string itself is passed on, so the callback must read
				// any outcome from it.
				callback.onResult(true, resultJson);
			}
		}, true).execute();
	}
	
	
	/**
	 * 合约到期查询
	 * @param activity
	 * @param params
	 * @param callback
	 */
	public static void queryContractExpire(Activity activity, final  HashMap<String,String> params,
			final IApiDataState callback) {
		
		initParams(activity, params);
		
		new ApiRequestTask(ApiUrls.queryContractExpireUrl, params, new ApiResultCallback(activity, callback) {
			
				@Override
				public void onResultSuccess(String resultJson) {
					// The callback receives a ContractExpired, whose getContractExpireInfos list
					// matches what ContractExpireAdapter takes.
					ContractExpired infos = MyCostApiParser.parserContractExpire(resultJson);
					callback.onResult(true, infos);
				}
		}, true).execute();
	}
	
	/**
	 * 合约到期续订信息查询
	 * @param activity
	 * @param params
	 * @param callback
	 */
	public static void queryRenewalInfo(Activity activity, final  HashMap<String,String> params,
			final IApiDataState callback) {
		
		initParams(activity, params);
		
		new ApiRequestTask(ApiUrls.queryRenewalInfoUrl, params, new ApiResultCallback(activity, callback) {
			
				@Override
				public void onResultSuccess(String resultJson) {
					// The callback receives a RenewalInfo from parserQueryRenewalInfo.
					RenewalInfo infos = MyCostApiParser.parserQueryRenewalInfo(resultJson);
					callback.onResult(true, infos);
				}
		}, true).execute();
	}
	
/************************************************3G******************************************************************/
	
	/**
	 * 查询当前数据月租
	 * @param activity				Activity
	 * @param params				参数
	 * @param callback				回调
	 * 
	 */
	public static void inqueryOrderedDataTariff(Activity activity, final HashMap<String,String> params, final IApiDataState callback) {
		initParams(activity, params);
		
		new ApiRequestTask(ApiUrls.inqueryOrderedDataTariffUrl, params, new ApiResultCallback(activity, callback) {
			
			@Override
			public void onResultSuccess(String resultJson) {
				// The data and voice ordered queries share parserInqueryOrderedTariff and differ
				// only in URL, so both yield an OrderedTariffInfo.
				OrderedTariffInfo tariffs = MyCostApiParser.parserInqueryOrderedTariff(resultJson);
				
				callback.onResult(true, tariffs);
			}
		}).execute();
	}

	/**
	 * 查询当前语音月租
	 * @param activity				Activity
	 * @param params				参数
	 * @param callback				回调
	 */
	public static void inqueryOrderedVoiceTariff(Activity activity, final HashMap<String,String> params, final IApiDataState callback) {
		initParams(activity, params);
		new ApiRequestTask(ApiUrls.inqueryOrderedVoiceTariffUrl, params, new ApiResultCallback(activity, callback) {
			
			@Override
			public void onResultSuccess(String resultJson) {
				OrderedTariffInfo tariffs = MyCostApiParser.parserInqueryOrderedTariff(resultJson);
				
				callback.onResult(true, tariffs);
			}
		}).execute();
	}
	
	/**
	 * 查询数据月租可变更列表
	 * @param activity				Activity
	 * @param params				参数
	 * @param callback				回调
	 */
	public static void inqueryChangeableDataTariff(Activity activity, final HashMap<String,String> params,
			final IApiDataState callback) {
		initParams(activity, params);
		
		new ApiRequestTask(ApiUrls.inqueryChangeableDataTariffUrl, params, new ApiResultCallback(activity, callback) {
			
			@Override
			public void onResultSuccess(String resultJson) {
				// The data and voice changeable queries also share one parser, giving a
				// ChangeableTariffInfo whose two lists come from the response.
				ChangeableTariffInfo info = MyCostApiParser.parserInqueryChangeableTariff(resultJson);
				
				callback.onResult(true, info);
			}
		}).execute();
	}

	/**
	 * 申请变更数据月租
	 * @param activity				Activity
	 * @param params				参数
	 * @param callback				回调
	 */
	public static void changeDataTariff(Activity activity, final HashMap<String,String> params, final IApiDataState callback) {
		initParams(activity, params);
		
		new ApiRequestTask(ApiUrls.changeDataTariffUrl, params, new ApiResultCallback(activity, callback) {
			
			@Override
			public void onResultSuccess(String resultJson) {
				// As with the 4G change, the response string is passed on unparsed.
				callback.onResult(true, resultJson);
			}
		}, true).execute();
	}

	/**
	 * 查询语音月租可变更列表
	 * @param activity				Activity
	 * @param params				参数
	 * @param callback				回调
	 */
	public static void inqueryChangeableVoiceTariff(Activity activity, final HashMap<String,String> params,
			final IApiDataState callback) {
		initParams(activity, params);
		
		new ApiRequestTask(ApiUrls.inqueryChangeableVoiceTariffUrl, params, new ApiResultCallback(activity, callback) {
			
			@Override
			public void onResultSuccess(String resultJson) {
				ChangeableTariffInfo info = MyCostApiParser.parserInqueryChangeableTariff(resultJson);
				
				callback.onResult(true, info);
			}
		}).execute();
	}

	/**
	 * 申请变更语音月租
	 * @param activity				Activity
	 * @param params				参数
	 * @param callback				回调
	 */
	public static void changeVoiceTariff(Activity activity, final HashMap<String,String> params, final IApiDataState callback) {
		initParams(activity, params);
		
		new ApiRequestTask(ApiUrls.changeVoiceTariffUrl, params, new ApiResultCallback(activity, callback) {
			
			@Override
			public void onResultSuccess(String resultJson) {
				// Voice changes mirror changeDataTariff apart from the URL, and the JSON string
				// reaches the callback as is.
				callback.onResult(true, resultJson);
			}
		}, true).execute();
	}

	/**
	 * 查询数据月租变更记录
	 * @param activity				Activity
	 * @param params				参数
	 * @param callback				回调
	 */
	public static void inqueryDataTariffChangeRecord(Activity activity, final HashMap<String,String> params,
			final IApiDataState callback) {
		initParams(activity, params);
		
		new ApiRequestTask(ApiUrls.inqueryDataTariffChangeRecordUrl, params, new ApiResultCallback(activity, callback) {
			
			@Override
			public void onResultSuccess(String resultJson) {
				// The data and voice change-record queries both use
				// parserInqueryTariffChangeRecord, so the callback receives a
				// TariffChangeRecordInfo in either case.
				TariffChangeRecordInfo info = MyCostApiParser.parserInqueryTariffChangeRecord(resultJson);
				
				callback.onResult(true, info);
			}
		}).execute();
	}

	/**
	 * 查询语音月租变更记录
	 * @param activity				Activity
	 * @param params				参数
	 * @param callback				回调
	 */
	public static void inqueryVoiceMessageTariffChangeRecord(Activity activity,
			final HashMap<String,String> params, final IApiDataState callback) {
		initParams(activity, params);
		
		// Uses the voice-and-message change-record address, and the result type matches the data
		// version.
		new ApiRequestTask(ApiUrls.inqueryVoiceMessageTariffChangeRecordUrl, params, new ApiResultCallback(activity, callback) {
			
			@Override
			public void onResultSuccess(String resultJson) {
				TariffChangeRecordInfo info = MyCostApiParser.parserInqueryTariffChangeRecord(resultJson);
				
				callback.onResult(true, info);
			}
		}).execute();
	}
}
