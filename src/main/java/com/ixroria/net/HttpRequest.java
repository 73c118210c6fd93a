package com.ixroria.net;

import java.io.IOException;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.http.NameValuePair;

/**
 * A legacy request sent at once on the calling thread: its pairs are posted as a form, and the
 * answer's body comes back, or null when the request failed.
 */
public class HttpRequest {
	private static final OkHttpClient CLIENT = new OkHttpClient();

	public String sendRequest(String url, List<NameValuePair> params) {
		FormBody.Builder form = new FormBody.Builder();
		if (params != null) {
			for (NameValuePair pair : params) {
				if (pair.getName() != null && pair.getValue() != null) {
					form.add(pair.getName(), pair.getValue());
				}
			}
		}
		Request request = new Request.Builder().url(url).post(form.build()).build();
		try (Response response = CLIENT.newCall(request).execute()) {
			return response.isSuccessful() && response.body() != null ? response.body().string() : null;
		} catch (IOException | IllegalArgumentException e) {
			return null;
		}
	}
}
