package com.ixroria.api;

import android.app.Activity;

import com.ixroria.message.ApiResultMessage;
import com.ixroria.message.MessageParser;
import com.pelvotec.data.ApiManager;

/**
 * Receives the answer of an {@link ApiRequest}. A screen's API manager writes only the success
 * path; a failed request is told to the screen's listener here, with the server's message.
 */
public abstract class ApiResultCallback {
	protected final Activity activity;
	protected final ApiManager.IApiDataState state;

	public ApiResultCallback(Activity activity, ApiManager.IApiDataState state) {
		this.activity = activity;
		this.state = state;
	}

	public abstract void onResultSuccess(String result);

	public void onResultFail(String result) {
		ApiResultMessage message = MessageParser.parserMessage(new ApiResultMessage(), result == null ? "{}" : result);
		if (state != null) {
			state.onResult(false, message);
		}
	}
}
