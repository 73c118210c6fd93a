/*
 * Static entry points for the help-section server calls. Each method calls initParams on its
 * parameter map and sends an ApiRequest to a fixed ApiUrls endpoint. Its success handler either
 * parses the response with MyHelpApiParser or passes the raw string on, then calls
 * listener.onResult(true, result). Only onResultSuccess is overridden here, so every other outcome
 * is handled by ApiResultCallback. completeChat differs: it sends a plain HttpRequest instead.
 */
package com.pelvotec.myhelp.api;

import android.app.Activity;

import com.pelvotec.data.ApiManager;
import com.pelvotec.data.ApiManager.IApiDataState;
import com.ixroria.api.ApiResultCallback;
import com.ixroria.api.ApiRequest;
import com.ixroria.net.HttpRequest;
import com.ixroria.api.ApiUrls;

import java.util.ArrayList;
import java.util.HashMap;

public class MyHelpApiManager extends ApiManager {

	/**
	 * The listener receives the unparsed response string. Like commentCommonProblem,
	 * queryRepairCenter and queryRepairProgressInfo, this request passes an extra true flag to
	 * ApiRequest.
	 */
	public static void applyStoreServiceReservation(final Activity activity,
			HashMap<String, String> params, final IApiDataState listener) {

		initParams(activity, params);

		new ApiRequest(ApiUrls.APPLY_STORE_SERVICE_RESERVATION_URL, params, new ApiResultCallback(activity, listener) {
			@Override
			public void onResultSuccess(String t) {
				listener.onResult(true, t);
			}
		}, true).execute();
	}

	public static void cancelReservation(final Activity activity,
			HashMap<String, String> params, final IApiDataState listener,
			int reserveType) {

		initParams(activity, params);

		ApiUrls strUrl;
		// Only 0 selects the store-service cancellation. Any other value, such as 1 or -1, cancels
		// a free-session reservation.
		switch (reserveType) {
		case 0:
			strUrl = ApiUrls.CANCEL_STORE_SERVICE_RESERVATION_URL;
			break;
		default:
			strUrl = ApiUrls.CANCEL_FREE_SESSION_RESERVATION_URL;
			break;
		}

		new ApiRequest(strUrl, params, new ApiResultCallback(activity, listener) {
			@Override
			public void onResultSuccess(String t) {
				listener.onResult(true, t);
			}
		}).execute();
	}

	public static void commentCommonProblem(final Activity activity,
			HashMap<String, String> params, final IApiDataState listener) {

		initParams(activity, params);

		new ApiRequest(ApiUrls.COMMENT_COMMON_PROBLEM_URL, params, new ApiResultCallback(activity, listener) {
			@Override
			public void onResultSuccess(String t) {
				listener.onResult(true, t);
			}
		}, true).execute();
	}

	/**
	 * Sends the request without notifying the listener.
	 */
	public static void completeChat(final Activity activity, String logSeq,
			final IApiDataState listener) {
		HashMap<String, String> params = new HashMap<String, String>();
		initParams(activity, params);
		params.put("logSeq", logSeq);

		// logSeq is added to the URL as a query parameter, and an empty pair list is sent along
		// with it.
		String url = ApiUrls.COMPLETE_CHAT_URL + "?logSeq=" + logSeq;

		HttpRequest request = new HttpRequest();
		ArrayList pairs = new ArrayList();

		request.sendRequest(url, pairs);
	}

	public static void inqueryCommunication(final Activity activity,
			HashMap<String, String> params, final IApiDataState listener) {

		initParams(activity, params);

		// The listener receives a parsed CommunicationInfo. This call never reads or changes that
		// class's static page state, so callers must manage it.
		new ApiRequest(ApiUrls.INQUERY_COMMUNICATION_URL, params, new ApiResultCallback(activity, listener) {
			@Override
			public void onResultSuccess(String t) {
				final CommunicationInfo inqueryCommunication = MyHelpApiParser
						.parserInqueryCommunication(t);
				listener.onResult(true, inqueryCommunication);
			}
		}).execute();

	}

	public static void inqueryFreeSessionReservation(final Activity activity,
			HashMap<String, String> params, final IApiDataState listener) {

		initParams(activity, params);

		new ApiRequest(ApiUrls.INQUERY_FREE_SESSION_RESERVATION_URL, params, new ApiResultCallback(activity, listener) {

			@Override
			public void onResultSuccess(String t) {

				FreeLessonInfo parserInqueryFreeSessionReservation = MyHelpApiParser
						.parserInqueryFreeSessionReservation(t);

				listener.onResult(true, parserInqueryFreeSessionReservation);
			}
		}).execute();
	}

	public static void inqueryStoreServiceReservation(final Activity activity,
			HashMap<String, String> params, final IApiDataState listener) {

		initParams(activity, params);

		// The listener receives a StoreInfo, the same type that queryStoreLocation and
		// renewStoreInfo produce.
		new ApiRequest(ApiUrls.INQUERY_STORE_SERVICE_RESERVATION_URL, params, new ApiResultCallback(activity, listener) {

			@Override
			public void onResultSuccess(String t) {
				StoreInfo parserInqueryStoreServiceReservation = MyHelpApiParser
						.parserInqueryStoreServiceReservation(t);

				listener.onResult(true, parserInqueryStoreServiceReservation);
			}
		}).execute();

	}

	public static void queryAvailableStoreService(final Activity activity,
			HashMap<String, String> params, final IApiDataState listener) {

		initParams(activity, params);

		// The parser's result goes straight to the listener; its type is set by
		// parserQueryAvailableStoreService.
		new ApiRequest(ApiUrls.QUERY_AVAILABLE_STORE_SERVICE_URL, params, new ApiResultCallback(activity, listener) {
			@Override
			public void onResultSuccess(String t) {
				listener.onResult(true, MyHelpApiParser
						.parserQueryAvailableStoreService(t));
			}

		}).execute();

	}

	public static void queryCommonProblemList(final Activity activity,
			final IApiDataState listener) {
		// A new map is built here, so callers supply no parameters of their own.
		HashMap<String, String> params = new HashMap<String, String>();
		initParams(activity, params);

		new ApiRequest(ApiUrls.QUERY_COMMON_PROBLEM_LIST_URL, params, new ApiResultCallback(activity, listener) {
			@Override
			public void onResultSuccess(String t) {
				listener.onResult(true, MyHelpApiParser
						.parserQueryCommonProblemList(t));
			}
		}).execute();
	}

	public static void queryRepairCenter(final Activity activity,
			HashMap<String, String> params, final IApiDataState listener) {
		initParams(activity, params);

		// The listener receives a RepairCenterResult, whose entries are the RepairCenter rows that
		// RepairCenterAdapter displays.
		new ApiRequest(ApiUrls.QUERY_REPAIR_CENTER_URL, params, new ApiResultCallback(activity, listener) {

			@Override
			public void onResultSuccess(String t) {
				RepairCenterResult parserRepairCenterList = MyHelpApiParser
						.parserRepairCenterList(t);
				listener.onResult(true, parserRepairCenterList);
			}
		}, true).execute();
	}

	public static void queryRepairProgressInfo(final Activity activity,
			HashMap<String, String> params, final IApiDataState listener) {
		initParams(activity, params);

		new ApiRequest(ApiUrls.QUERY_REPAIR_PROGRESS_INFO_URL, params, new ApiResultCallback(activity, listener) {

			@Override
			public void onResultSuccess(String t) {
				RepairProgressResult parserRepairProgressResult = MyHelpApiParser
						.parserRepairProgressResult(t);
				listener.onResult(true, parserRepairProgressResult);
			}
		}, true).execute();
	}

	public static void queryStoreLocation(final Activity activity,
			HashMap<String, String> params, final IApiDataState listener) {

		initParams(activity, params);

		new ApiRequest(ApiUrls.QUERY_STORE_LOCATION_URL, params, new ApiResultCallback(activity, listener) {

			@Override
			public void onResultSuccess(String t) {
				StoreInfo parserQueryStoreLocation = MyHelpApiParser
						.parserQueryStoreLocation(t);

				listener.onResult(true, parserQueryStoreLocation);
			}
		}).execute();

	}

	/**
	 * The response is parsed the same way as queryStoreLocation, so the listener receives a
	 * StoreInfo. GetAllStoreInfo.checkVer relies on this when it casts the result and reads its
	 * version.
	 */
	public static void renewStoreInfo(final Activity activity, String version,
			final IApiDataState listener) {

		HashMap<String, String> params = new HashMap<String, String>();

		// The version is added before initParams runs on the same map.
		params.put("version", version);

		initParams(activity, params);

		new ApiRequest(ApiUrls.RENEW_STORE_INFO_URL, params, new ApiResultCallback(activity,
				listener) {

			@Override
			public void onResultSuccess(String t) {
				StoreInfo parserQueryStoreLocation = MyHelpApiParser
						.parserQueryStoreLocation(t);
				listener.onResult(true, parserQueryStoreLocation);
			}
		}).execute();
	}

}
