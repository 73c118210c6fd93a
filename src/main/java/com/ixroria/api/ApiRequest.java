package com.ixroria.api;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One legacy API request: its parameters are posted as a form to the address of its
 * {@link ApiUrls} entry off the main thread, and the answer is handed to the callback on the main
 * thread.
 */
public class ApiRequest {
	private static final OkHttpClient CLIENT = new OkHttpClient();
	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

	private final ApiUrls url;
	private final HashMap<String, String> params;
	private final ApiResultCallback callback;
	private final boolean post;

	public ApiRequest(ApiUrls url, HashMap<String, String> params, ApiResultCallback callback) {
		this(url, params, callback, true);
	}

	/** With post false the parameters go in the address's query instead of a form. */
	public ApiRequest(ApiUrls url, HashMap<String, String> params, ApiResultCallback callback, boolean post) {
		this.url = url;
		this.params = params == null ? new HashMap<String, String>() : params;
		this.callback = callback;
		this.post = post;
	}

	public void execute() {
		final Handler main = new Handler(Looper.getMainLooper());
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				FormBody.Builder form = new FormBody.Builder();
				HttpUrl.Builder address = HttpUrl.get(url.getUrl()).newBuilder();
				for (Map.Entry<String, String> param : params.entrySet()) {
					if (param.getKey() != null && param.getValue() != null) {
						form.add(param.getKey(), param.getValue());
						address.addQueryParameter(param.getKey(), param.getValue());
					}
				}
				Request request = post
						? new Request.Builder().url(url.getUrl()).post(form.build()).build()
						: new Request.Builder().url(address.build()).build();
				boolean success = false;
				String body = null;
				try (Response response = CLIENT.newCall(request).execute()) {
					success = response.isSuccessful();
					body = response.body() == null ? null : response.body().string();
				} catch (IOException e) {
					body = null;
				}
				final boolean ok = success && body != null;
				final String answer = body;
				main.post(new Runnable() {
					@Override
					public void run() {
						if (callback == null) {
							return;
						}
						if (ok) {
							callback.onResultSuccess(answer);
						} else {
							callback.onResultFail(answer);
						}
					}
				});
			}
		});
	}
}
