/*
 * Holds the outcome of one HTTP call: the status code, the response body and an optional
 * HttpStatusException. The values are fixed at construction.
 */
package io.privonor.protection.core;

public final class HttpResult {
	private final int code;
	private final String body;
	private final HttpStatusException error;

	public HttpResult(int code, String body, HttpStatusException error) {
		this.code = code;
		this.body = body;
		this.error = error;
	}

	public HttpStatusException getError() {
		return error;
	}

	public String getBody() {
		return body;
	}

	/**
	 * Success depends only on the code, from 200 to 299. For example, 204 counts as success and
	 * 702 does not.
	 */
	public boolean isSuccess() {
		return code >= 200 && code < 300;
	}

	@Override
	public String toString() {
		return "Result{" +
				"code=" + code +
				", response='" + body + '\'' +
				", errorResponse=" + error +
				", headers=" + null +
				'}';
	}
}
