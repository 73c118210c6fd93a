package com.ixroria.api;

import java.util.HashMap;

/** The home and tariff screens' name for {@link ApiRequest}. */
public class ApiRequestTask extends ApiRequest {
	public ApiRequestTask(ApiUrls url, HashMap<String, String> params, ApiResultCallback callback) {
		super(url, params, callback);
	}

	public ApiRequestTask(ApiUrls url, HashMap<String, String> params, ApiResultCallback callback, boolean post) {
		super(url, params, callback, post);
	}
}
