/*
 * Builds a POST request whose body is set by one of several add methods and attached to the
 * HttpPost when setRequest runs. Headers go both to the request and to the header list used for
 * logging.
 */
package com.teltatro.qbonsdk.solomo;

import java.io.File;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.AbstractHttpEntity;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.FileEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class PostRequest extends BaseRequest {
	private HttpEntity entity;

	public PostRequest(String url) {
		super(url);
		httpRequest = new HttpPost(url);
	}

	public void addByteArrayPostParam(byte[] byte_array) {
		// Replaces any earlier body and marks the bytes as application/octet-stream.
		entity = new ByteArrayEntity(byte_array);
		((AbstractHttpEntity) entity).setContentType("application/octet-stream");
	}

	public void addFilePostParam(String file) {
		entity = new FileEntity(new File(file),"application/x-www-form-urlencoded; charset=UTF-8");
	}

	public void addHeader(String name, String value) {
		headerValues.add(new BasicNameValuePair(name, value));
		httpRequest.setHeader(name, value);
	}

	public void addPostParam(ArrayList<NameValuePair> postParam) {
		// Form parameters are encoded as UTF-8 only when no body was set before, so an earlier
		// byte, file or string body takes precedence, while those other add methods overwrite.
		if (entity == null) {
			try {
				entity = new UrlEncodedFormEntity(postParam, "UTF-8");
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	public void addStringPostParam(String param_string) {
		try {
			entity = new StringEntity(param_string, "UTF-8");
		} catch (Exception ex) {

		}
	}

	@Override
	public String getParams() {
		String params = "";

		try {
			// Reads the body back as text for logging; when no body is set, the exception is
			// printed and an empty string is returned.
			params = EntityUtils.toString(entity);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return params;
	}

	@Override
	public HttpUriRequest getRequest() {
		return httpRequest;
	}

	@Override
	public void setRequest() {
		// Without a body, the HttpPost is sent with none.
		if (entity != null) {
			((HttpPost) httpRequest).setEntity(entity);
		}
	}

}
