/*
 * Runs one HTTP request, described by a BaseRequest, on an AsyncTask background thread, then
 * reports the decoded body or a network failure on the main thread. The request object builds the
 * Apache HttpUriRequest and records the status code or exception message. It also holds the UTF-8
 * response text that the callback receives.
 */
package com.teltatro.qbonsdk.solomo;

import android.os.AsyncTask;
import android.os.SystemClock;

import com.teltatro.qbonsdk.debug.Hlog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public class ApiConnection extends AsyncTask<Object, Void, Boolean> {
	public static final String CHAT_SET_UTF8 = "UTF-8";

	private boolean isNetworkError = false;
	private int httpStatusCode = 0;
	/**
	 * One minute in milliseconds (1 × 60 × 1000 = 60000), used as both the connect timeout and the
	 * read timeout.
	 */
	private int timeout = 1 * 60 * 1000;

	private BaseRequest request;
	private HttpClient httpclient;

	public ApiConnection(BaseRequest request) {
		this.request = request;
		// Each instance owns its own client, and doInBackground shuts that client down, so an
		// instance serves one request.
		httpclient = new DefaultHttpClient(createHttpParams());
	}

	protected HttpParams createHttpParams() {
		final HttpParams params = new BasicHttpParams();

		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setContentCharset(params, CHAT_SET_UTF8);

		HttpConnectionParams.setConnectionTimeout(params, timeout);
		HttpConnectionParams.setSoTimeout(params, timeout);
		HttpConnectionParams.setTcpNoDelay(params, true);
		return params;
	}

	@Override
	protected Boolean doInBackground(Object... params) {

		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		int tryTime = 0;

		do {
			tryTime++;
			try {
				// setRequest must run before getRequest so that headers or the body are attached
				// to the request object being executed.
				request.setRequest();
				Hlog.v("url::  " + request.getUrl());
				Hlog.v("request params::  " + request.getParams());
				Hlog.v("request headers::  "+request.getHeader());
				final HttpResponse response = httpclient.execute(request.getRequest());
				httpStatusCode = response.getStatusLine().getStatusCode();
				// The raw code is stored on the request before the 2xx normalization, so a 204
				// stays 204 there while httpStatusCode becomes 200.
				request.setCode(httpStatusCode);
				Hlog.v("response code::  "+httpStatusCode);
				if (httpStatusCode < 200 || httpStatusCode > 299) {
				} else {
					httpStatusCode = 200;
				}
				
				InputStream is = response.getEntity().getContent();
				try {
			     
					byte[] buffer = new byte[128];
					int count = 0;
					while ((count = is.read(buffer, 0, buffer.length)) != -1) {
						baos.write(buffer, 0, count);
					}
				} finally {
					is.close();
				}
				baos.flush();
				Hlog.v("response  ::  " + baos.toString());

			} catch (Exception e) {
				Hlog.e("response exception ::  " + e.getMessage());
				request.setException(e.getMessage());
				isNetworkError = true;
				SystemClock.sleep(1000);
			}
		} while (isNetworkError && tryTime <= 0);
		httpclient.getConnectionManager().shutdown();

		request.parseData(baos);
		// Only an exception counts as a failure; a 404 or 500 response still returns true, and its
		// body reaches onConnectSuccess.
		return !isNetworkError;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		if (request.getRequestCallBack() != null) {
			if (result) {
				request.getRequestCallBack().onConnectSuccess((String) request.getResult());
			} else {
				request.getRequestCallBack().onConnectFail("-1", "Net Error Exception");
			}
		}
	}

}
