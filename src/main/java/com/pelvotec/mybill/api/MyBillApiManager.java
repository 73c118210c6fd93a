/*
 * Static entry points for bill and prepaid queries and updates. Each method takes the same steps:
 * initParams receives the caller's map, an ApiRequest is built for one ApiUrls endpoint with that
 * map, and on success the response text goes to a matching MyBillApiParser method whose result is
 * delivered as onResult(true, parsed). Other outcomes are left to the ApiResultCallback base,
 * built with the same activity and state. The three update methods skip parsing and deliver the
 * raw response string.
 */
package com.pelvotec.mybill.api;

import android.app.Activity;

import com.pelvotec.data.ApiManager;
import com.pelvotec.data.ApiManager.IApiDataState;
import com.ixroria.api.ApiRequest;
import com.ixroria.api.ApiResultCallback;
import com.ixroria.api.ApiUrls;

import java.util.HashMap;

public class MyBillApiManager extends ApiManager {

	/**
	 * Fetches 4G add-on purchase info and parses it with the 4G parser, where
	 * queryAddPurchasePrePaidInfo uses the 3G one.
	 */
	public static void query4GAddPurchasePrePaidInfo(Activity activity, HashMap<String, String> params, final IApiDataState state) {
		// initParams gets the very map the request then sends, so anything it adds goes out with
		// this call.
		initParams(activity, params);
		ApiUrls apiUrls = ApiUrls.QUERY_4G_ADD_PURCHASE_PREPAID_INFO;

		// Only onResultSuccess is overridden here; every other outcome is handled by
		// ApiResultCallback with the activity and state given to it.
		ApiRequest apiRequest = new ApiRequest(apiUrls, params, new ApiResultCallback(activity, state) {
			@Override
			public void onResultSuccess(String responseData) {
				// state receives the parsed object, not the response text, so callers cast result
				// to what the parser returns.
				state.onResult(true, MyBillApiParser.parseQueryAddPurchase4GPrePaidInfo(responseData));
			}
		});
		// Nothing is sent until execute is called on the built request.
		apiRequest.execute();
	}

	/**
	 * 4G counterpart of queryApplyRecord; the two differ only in endpoint and parser.
	 */
	public static void query4GApplyRecord(Activity activity, HashMap<String, String> params, final IApiDataState state) {
		initParams(activity, params);
		ApiUrls apiUrls = ApiUrls.QUERY_4G_APPLY_RECORD;
		ApiRequest apiRequest = new ApiRequest(apiUrls, params, new ApiResultCallback(activity, state) {
			@Override
			public void onResultSuccess(String responseData) {
				state.onResult(true, MyBillApiParser.parseQuery4GApplyRecord(responseData));
			}
		});
		apiRequest.execute();
	}

	/**
	 * 4G counterpart of queryPrePaidInfo, with its own endpoint and parser.
	 */
	public static void query4GPrePaidInfo(Activity activity, HashMap<String, String> params, final IApiDataState state) {
		initParams(activity, params);
		ApiUrls apiUrls = ApiUrls.QUERY_4G_PREPAID_INFO;
		ApiRequest apiRequest = new ApiRequest(apiUrls, params, new ApiResultCallback(activity, state) {
			@Override
			public void onResultSuccess(String responseData) {
				state.onResult(true, MyBillApiParser.parserQuery4GPrePaidInfo(responseData));
			}
		});
		apiRequest.execute();
	}

	/**
	 * 4G counterpart of queryPrePaidRecord, with its own endpoint and parser.
	 */
	public static void query4GPrePaidRecord(Activity activity, HashMap<String, String> params, final IApiDataState state) {
		initParams(activity, params);
		ApiUrls apiUrls = ApiUrls.QUERY_4G_PREPAID_RECORD;
		ApiRequest apiRequest = new ApiRequest(apiUrls, params, new ApiResultCallback(activity, state) {
			@Override
			public void onResultSuccess(String responseData) {
				state.onResult(true, MyBillApiParser.parserQuery4GPrePaidRecord(responseData));
			}
		});
		apiRequest.execute();
	}

	/**
	 * Non-4G add-on purchase info; its response is parsed by the 3G parser, unlike
	 * query4GAddPurchasePrePaidInfo.
	 */
	public static void queryAddPurchasePrePaidInfo(Activity activity, HashMap<String, String> params, final IApiDataState state) {
		initParams(activity, params);
		ApiUrls apiUrls = ApiUrls.QUERY_ADD_PURCHASE_PREPAID_INFO;
		ApiRequest apiRequest = new ApiRequest(apiUrls, params, new ApiResultCallback(activity, state) {
			@Override
			public void onResultSuccess(String responseData) {
				state.onResult(true, MyBillApiParser.parseQueryAddPurchase3GPrePaidInfo(responseData));
			}
		});
		apiRequest.execute();
	}

	/**
	 * Apply records for the non-4G case, parsed by parseQueryApplyRecord.
	 */
	public static void queryApplyRecord(Activity activity, HashMap<String, String> params, final IApiDataState state) {
		initParams(activity, params);
		ApiUrls apiUrls = ApiUrls.QUERY_APPLY_RECORD;
		ApiRequest apiRequest = new ApiRequest(apiUrls, params, new ApiResultCallback(activity, state) {
			@Override
			public void onResultSuccess(String responseData) {
				state.onResult(true, MyBillApiParser.parseQueryApplyRecord(responseData));
			}
		});
		apiRequest.execute();
	}

	/**
	 * Looks up a barcode for the given Msisdn, delivering what parseQueryBarcodeByMsisdn builds
	 * from the response.
	 */
	public static void queryBarcodeByMsisdn(Activity activity, HashMap<String, String> params, final IApiDataState state) {
		initParams(activity, params);
		ApiUrls apiUrls = ApiUrls.QUERY_BARCODE_BY_MSISDN;
		ApiRequest apiRequest = new ApiRequest(apiUrls, params, new ApiResultCallback(activity, state) {
			@Override
			public void onResultSuccess(String responseData) {
				state.onResult(true, MyBillApiParser.parseQueryBarcodeByMsisdn(responseData));
			}
		});
		apiRequest.execute();
	}

	/**
	 * Reads the billing address; updateBillAddress below sends changes back through its own
	 * endpoint.
	 */
	public static void queryBillAddress(Activity activity, HashMap<String, String> params, final IApiDataState state) {
		initParams(activity, params);
		ApiUrls apiUrls = ApiUrls.QUERY_BILL_ADDRESS;
		ApiRequest apiRequest = new ApiRequest(apiUrls, params, new ApiResultCallback(activity, state) {
			@Override
			public void onResultSuccess(String responseData) {
				state.onResult(true, MyBillApiParser.parserQueryBillAddress(responseData));
			}
		});
		apiRequest.execute();
	}

	/**
	 * Bill amount query; the parsed result reaches state exactly as parserQueryBillAmount returns
	 * it.
	 */
	public static void queryBillAmount(Activity activity, HashMap<String, String> params, final IApiDataState state) {
		initParams(activity, params);
		ApiUrls apiUrls = ApiUrls.QUERY_BILL_AMOUNT;
		ApiRequest apiRequest = new ApiRequest(apiUrls, params, new ApiResultCallback(activity, state) {
			@Override
			public void onResultSuccess(String responseData) {
				state.onResult(true, MyBillApiParser.parserQueryBillAmount(responseData));
			}
		});
		apiRequest.execute();
	}

	/**
	 * Paid record query, delivered through parserQueryPaidRecord.
	 */
	public static void queryPaidRecord(Activity activity, HashMap<String, String> params, final IApiDataState state) {
		initParams(activity, params);
		ApiUrls apiUrls = ApiUrls.QUERY_PAID_RECORD;
		ApiRequest apiRequest = new ApiRequest(apiUrls, params, new ApiResultCallback(activity, state) {
			@Override
			public void onResultSuccess(String responseData) {
				state.onResult(true, MyBillApiParser.parserQueryPaidRecord(responseData));
			}
		});
		apiRequest.execute();
	}

	/**
	 * Payment info for the given Msisdn, delivered through parserQueryPaymentInfoByMsisdn.
	 */
	public static void queryPaymentInfoByMsisdn(Activity activity, HashMap<String, String> params, final IApiDataState state) {
		initParams(activity, params);
		ApiUrls apiUrls = ApiUrls.QUERY_PAYMENT_INFO_BY_MSISDN;
		ApiRequest apiRequest = new ApiRequest(apiUrls, params, new ApiResultCallback(activity, state) {
			@Override
			public void onResultSuccess(String responseData) {
				state.onResult(true, MyBillApiParser.parserQueryPaymentInfoByMsisdn(responseData));
			}
		});
		apiRequest.execute();
	}

	/**
	 * Non-4G prepaid info, parsed by parserQueryPrePaidInfo.
	 */
	public static void queryPrePaidInfo(Activity activity, HashMap<String, String> params, final IApiDataState state) {
		initParams(activity, params);
		ApiUrls apiUrls = ApiUrls.QUERY_PREPAID_INFO;
		ApiRequest apiRequest = new ApiRequest(apiUrls, params, new ApiResultCallback(activity, state) {
			@Override
			public void onResultSuccess(String responseData) {
				state.onResult(true, MyBillApiParser.parserQueryPrePaidInfo(responseData));
			}
		});
		apiRequest.execute();
	}

	/**
	 * Non-4G prepaid records, parsed by parserQueryPrePaidRecord.
	 */
	public static void queryPrePaidRecord(Activity activity, HashMap<String, String> params, final IApiDataState state) {
		initParams(activity, params);
		ApiUrls apiUrls = ApiUrls.QUERY_PREPAID_RECORD;
		ApiRequest apiRequest = new ApiRequest(apiUrls, params, new ApiResultCallback(activity, state) {
			@Override
			public void onResultSuccess(String responseData) {
				state.onResult(true, MyBillApiParser.parserQueryPrePaidRecord(responseData));
			}
		});
		apiRequest.execute();
	}

	/**
	 * Unbilled usage query, delivered through parserQueryUnbill.
	 */
	public static void queryUnbill(Activity activity, HashMap<String, String> params, final IApiDataState state) {
		initParams(activity, params);
		ApiUrls apiUrls = ApiUrls.QUERY_UNBILL;
		ApiRequest apiRequest = new ApiRequest(apiUrls, params, new ApiResultCallback(activity, state) {
			@Override
			public void onResultSuccess(String responseData) {
				state.onResult(true, MyBillApiParser.parserQueryUnbill(responseData));
			}
		});
		apiRequest.execute();
	}

	/**
	 * Updates skip parsing: state gets the raw response string as result, so callers must read it
	 * themselves.
	 */
	public static void update4GAddPurchasePrePaid(Activity activity, HashMap<String, String> params, final IApiDataState state) {
		initParams(activity, params);
		ApiUrls apiUrls = ApiUrls.UPDATE_4G_ADD_PURCHASE_PREPAID;
		ApiRequest apiRequest = new ApiRequest(apiUrls, params, new ApiResultCallback(activity, state) {
			@Override
			public void onResultSuccess(String responseData) {
				// result here is a String, not a parsed object as in the query methods.
				state.onResult(true, responseData);
			}
		});
		apiRequest.execute();
	}

	/**
	 * Non-4G version of the add-on purchase update, also returning the raw response string.
	 */
	public static void updateAddPurchasePrePaid(Activity activity, HashMap<String, String> params, final IApiDataState state) {
		initParams(activity, params);
		ApiUrls apiUrls = ApiUrls.UPDATE_ADD_PURCHASE_PREPAID;
		ApiRequest apiRequest = new ApiRequest(apiUrls, params, new ApiResultCallback(activity, state) {
			@Override
			public void onResultSuccess(String responseData) {
				state.onResult(true, responseData);
			}
		});
		apiRequest.execute();
	}

	/**
	 * Sends the edited billing address; like the other updates it hands back the raw response
	 * text.
	 */
	public static void updateBillAddress(Activity activity, HashMap<String, String> params, final IApiDataState state) {
		initParams(activity, params);
		ApiUrls apiUrls = ApiUrls.UPDATE_BILL_ADDRESS;
		ApiRequest apiRequest = new ApiRequest(apiUrls, params, new ApiResultCallback(activity, state) {
			@Override
			public void onResultSuccess(String responseData) {
				state.onResult(true, responseData);
			}
		}, true);
		apiRequest.execute();
	}
}
