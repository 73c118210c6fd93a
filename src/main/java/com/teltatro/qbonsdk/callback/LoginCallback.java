/*
 * Callback that reports whether a login finished successfully, along with a string result.
 */
package com.teltatro.qbonsdk.callback;

public interface LoginCallback {
	public void onFinish(boolean success, String value);
}
