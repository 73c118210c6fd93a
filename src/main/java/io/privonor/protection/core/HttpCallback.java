package io.privonor.protection.core;

/**
 * Receives either an HttpResult or an exception for one request.
 */
public interface HttpCallback {

	/**
	 * Callback for successful HTTP requests
	 *
	 * @param result Result object
	 */
	void onSuccess(HttpResult result);

	/**
	 * Callback for error
	 *
	 * @param e Exception
	 */
	void onError(Exception e);
}
