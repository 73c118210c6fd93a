/*
 * Receives the result of an ApiConnection run: the response body on success, or a code and a
 * message on network failure.
 */
package com.teltatro.qbonsdk.solomo;

public interface IBaseRequestCallback {
	public void onConnectSuccess(String result);
	public void onConnectFail(String code, String err);
}
