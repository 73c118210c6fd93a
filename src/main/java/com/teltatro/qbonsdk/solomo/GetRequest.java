/*
 * Builds a GET request by appending query pairs to the URL and copying the stored headers onto the
 * request when it is created.
 */
package com.teltatro.qbonsdk.solomo;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;

public class GetRequest extends BaseRequest {
	String getParams = "";
	String result = "";

	public GetRequest(String url) {
		super(url);
	}

	public void addGetParam(String append) {
		if (getParams == "") {
			getParams = "?";
		} else {
			getParams += "&";
		}

		getParams += append;

	}

	/**
	 * The first pair starts the query with ? and later pairs join with &, so adding (id,5) then
	 * (page,2) gives "?id=5&page=2"; keys and values are appended as given, without encoding.
	 */
	public void addGetParam(String Key, String Value) {
		if (getParams == "") {
			getParams = "?";
		} else {
			getParams += "&";
		}

		getParams += Key + "=" + Value;

	}

	public void addHeader(String name, String value) {
		if (headerValues == null) {
			headerValues = new ArrayList<NameValuePair>();
		}
		headerValues.add(new BasicNameValuePair(name, value));
	}

	@Override
	public String getHeader() {
		// Unlike the base format, pairs print as name:value, each followed by a comma.
		String tempValue = "";

		if (headerValues != null) {
			for (NameValuePair vet : headerValues) {
				tempValue += vet.getName() + ":" + vet.getValue() + ",";
			}
		}

		return tempValue;
	}

	@Override
	public String getParams() {
		getParams = getParams.equals("?") ? "" : getParams;
		return getParams;
	}

	@Override
	public HttpUriRequest getRequest() {
		return httpRequest;
	}

	@Override
	public void setRequest() {
		// A fresh HttpGet is built on each call, so params and headers added after setRequest take
		// effect only on the next call.
		httpRequest = new HttpGet(url + getParams);
		if (headerValues != null) {
			for (NameValuePair vet : headerValues) {
				httpRequest.addHeader(vet.getName(), vet.getValue());
			}
		}
	}

}
