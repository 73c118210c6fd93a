/*
 * Static entry points, one per call-service setting, that each send a single request and hand the
 * answer to the caller's IApiDataState. Every method runs the same steps in the same order. First,
 * initParams works on the caller's map using the activity. Then an ApiRequest is built with a
 * fixed ApiUrls endpoint, that map and an ApiResultCallback bound to the activity and state, and
 * execute starts it. On success the listener gets true plus either the raw JSON text or a value
 * from MyCallApiParser, so it must know which method it was given to before casting the result.
 * Only the success path is overridden here; the state is also handed to ApiResultCallback's
 * constructor.
 */
package com.pelvotec.mycall.api;

import android.app.Activity;

import com.pelvotec.data.ApiManager;
import com.pelvotec.data.ApiManager.IApiDataState;
import com.ixroria.api.ApiRequest;
import com.ixroria.api.ApiResultCallback;
import com.ixroria.api.ApiUrls;

import java.util.HashMap;

public class MyCallApiManager extends ApiManager {
	/**
	 * Passes the unparsed response text to the listener, which must parse it itself.
	 */
	public static void queryCallFilterStatus(final Activity activity, HashMap<String, String> getParams, final IApiDataState state) {
		// Runs before the request is built, so the request is built from the map after initParams
		// has worked on it.
		initParams(activity, getParams);
		ApiRequest apiRequest = new ApiRequest(ApiUrls.QUERY_CALL_FILTER_STATUS, getParams, new ApiResultCallback(activity, state) {
			@Override
			public void onResultSuccess(String json) {
				state.onResult(true, json);
			}
		});
		apiRequest.execute();
	}

	/**
	 * Like queryCallFilterStatus, the listener receives the raw JSON string.
	 */
	public static void queryIDDStatus(final Activity activity, HashMap<String, String> getParams, final IApiDataState state) {
		initParams(activity, getParams);
		ApiRequest apiRequest = new ApiRequest(ApiUrls.QUERY_IDD_STATUS, getParams, new ApiResultCallback(activity, state) {
			@Override
			public void onResultSuccess(String json) {
				state.onResult(true, json);
			}
		});
		apiRequest.execute();
	}

	/**
	 * The listener receives a MobileNetInfo rather than a String. A JSON error inside the parser
	 * leaves fields empty instead of failing the call.
	 */
	public static void queryMobileInternetStatus(final Activity activity, HashMap<String, String> getParams,
			final IApiDataState state) {
		initParams(activity, getParams);
		ApiRequest apiRequest = new ApiRequest(ApiUrls.QUERY_MOBILE_INTERNET_STATUS, getParams, new ApiResultCallback(activity, state) {
			@Override
			public void onResultSuccess(String json) {
				state.onResult(true, MyCallApiParser.parserInqueryQueryMobileInternetStatus(json));
			}
		});
		apiRequest.execute();
	}

	/**
	 * The listener receives an RbtInfo built from the rbt_info object, holding the tone list and
	 * the service and memo texts.
	 */
	public static void queryRingtone900Status(final Activity activity, HashMap<String, String> getParams,
			final IApiDataState state) {
		initParams(activity, getParams);
		
		ApiRequest apiRequest = new ApiRequest(ApiUrls.QUERY_RINGTONE900_STATUS, getParams, new ApiResultCallback(activity, state) {
			@Override
			public void onResultSuccess(String json) {
				state.onResult(true, MyCallApiParser.parserInqueryQueryRingtone900Status(json));
			}
		});
		apiRequest.execute();
	}

	/**
	 * Reports the raw JSON string, like the other two unparsed queries.
	 */
	public static void queryVoiceMailStatus(final Activity activity, HashMap<String, String> getParams, final IApiDataState state) {
		initParams(activity, getParams);
		
		ApiRequest apiRequest = new ApiRequest(ApiUrls.QUERY_VOICE_MAIL_STATUS, getParams, new ApiResultCallback(activity, state) {
			@Override
			public void onResultSuccess(String json) {
				state.onResult(true,json);
			}
		});
		apiRequest.execute();
	}

	/**
	 * Update calls report only the process_result message text, or "" when the expected keys are
	 * missing from the response.
	 */
	public static void updateAnonymousCallStatus(final Activity activity, HashMap<String, String> getParams, final IApiDataState state) {
		initParams(activity, getParams);
		
		ApiRequest apiRequest = new ApiRequest(ApiUrls.UPDATE_ANONYMOUS_CALL_STATUS, getParams, new ApiResultCallback(activity, state) {
			@Override
			public void onResultSuccess(String json) {
				state.onResult(true, MyCallApiParser.parserInqueryUpdateAnonymousCallStatus(json));
			}
		});
		apiRequest.execute();
	}

	/**
	 * Reports the message string from the update_call_filter_status block.
	 */
	public static void updateCallFilterStatus(final Activity activity, HashMap<String, String> getParams, final IApiDataState state) {
		initParams(activity, getParams);
		
		ApiRequest apiRequest = new ApiRequest(ApiUrls.UPDATE_CALL_FILTER_STATUS, getParams, new ApiResultCallback(activity, state) {
			@Override
			public void onResultSuccess(String json) {
				state.onResult(true, MyCallApiParser.parserInqueryUpdateCallFilterStatus(json));
			}
		});
		apiRequest.execute();
	}

	/**
	 * Reports the message string from the update_idd_status block.
	 */
	public static void updateIDDStatus(final Activity activity, HashMap<String, String> getParams, final IApiDataState state) {
		initParams(activity, getParams);
		
		ApiRequest apiRequest = new ApiRequest(ApiUrls.UPDATE_IDD_STATUS, getParams, new ApiResultCallback(activity, state) {
			@Override
			public void onResultSuccess(String json) {
				state.onResult(true, MyCallApiParser.parserInqueryUpdateIDDStatus(json));
			}
		});
		apiRequest.execute();
	}

	/**
	 * Reports a String message, unlike queryMobileInternetStatus, which reports a MobileNetInfo.
	 */
	public static void updateMobileInternetStatus(final Activity activity, HashMap<String, String> getParams,
			final IApiDataState state) {
		initParams(activity, getParams);
		
		ApiRequest apiRequest = new ApiRequest(ApiUrls.UPDATE_MOBILE_INTERNET_STATUS, getParams, new ApiResultCallback(activity, state) {
			@Override
			public void onResultSuccess(String json) {
				state.onResult(true, MyCallApiParser.parserInqueryUpdateMobileInternetStatus(json));
			}
		});
		apiRequest.execute();
	}

	/**
	 * Reports the message from the update_rbt_status block, not a key named after ringtone900.
	 */
	public static void updateRingtone900Status(final Activity activity, HashMap<String, String> getParams,
			final IApiDataState state) {
		initParams(activity, getParams);
	
		ApiRequest apiRequest = new ApiRequest(ApiUrls.UPDATE_RINGTONE900_STATUS, getParams, new ApiResultCallback(activity, state) {
			@Override
			public void onResultSuccess(String json) {
				state.onResult(true, MyCallApiParser.parserInqueryUpdateRingtone900Status(json));
			}
		});
		apiRequest.execute();
	}

	/**
	 * Reports the message string from the update_voice_mail_status block.
	 */
	public static void updateVoiceMailStatus(final Activity activity, HashMap<String, String> getParams, final IApiDataState state) {
		initParams(activity, getParams);
		
		ApiRequest apiRequest = new ApiRequest(ApiUrls.UPDATE_VOICE_MAIL_STATUS, getParams, new ApiResultCallback(activity, state) {
			@Override
			public void onResultSuccess(String json) {
				state.onResult(true, MyCallApiParser.parserInqueryUpdateVoiceMailStatus(json));
			}
		});
		apiRequest.execute();
	}
}
