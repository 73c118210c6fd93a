/*
 * Holds the shared state of one HTTP request: the target URL, header pairs, response status,
 * exception text and response body. Subclasses build the concrete Apache request in setRequest.
 */
package com.teltatro.qbonsdk.solomo;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpUriRequest;

public abstract class BaseRequest {
	protected HttpUriRequest httpRequest;
	protected String url = "";
	protected ArrayList<NameValuePair> headerValues = new ArrayList<NameValuePair>();
	protected String connectResponse;
	/**
	 * Receives the outcome from ApiConnection.onPostExecute; when it is null, no one is notified.
	 */
	public IBaseRequestCallback requestCallBack;
	protected int code;
	protected String exception;

	public BaseRequest(String url) {
		this.url = url;
		code = 0;
		exception = "";
	}

	public int getCode() {
		return code;
	};

	public String getException() {
		return exception;
	};

	/**
	 * Renders headers as name=value pairs, each ending in a semicolon, so headers a=1 and b=2 give
	 * "a=1;b=2;" and no headers give an empty string.
	 */
	public String getHeader() {
		String tempValue = "";
		for (NameValuePair vet : headerValues) {
			tempValue += vet.getName() + "=" + vet.getValue() + ";";
		}

		return tempValue;
	}

	public abstract String getParams();

	public abstract HttpUriRequest getRequest();

	public IBaseRequestCallback getRequestCallBack() {
		return requestCallBack;
	};

	public Object getResult() {
		return connectResponse;
	}

	public String getUrl() {
		return url;
	}

	/**
	 * Decodes the collected bytes as UTF-8 into the result; if decoding throws, the earlier result
	 * stays unchanged.
	 */
	public void parseData(ByteArrayOutputStream AccessOut) {

		try {
			connectResponse = AccessOut.toString(ApiConnection.CHAT_SET_UTF8);
		} catch (Exception ex) {

		}

	}

	public void setCode(int code) {
		this.code = code;
	};

	public void setException(String exception) {
		this.exception = exception;
	};

	public abstract void setRequest();

	public void setRequestCallBack(IBaseRequestCallback requestCallBack) {
		this.requestCallBack = requestCallBack;
	};

	public void setResult(String response) {
		this.connectResponse = response;
	}

	public interface RequestCallBack {
		public void onConnectSuccess(String result);
		public void onConnectFail(String code, String err);
	}

}
