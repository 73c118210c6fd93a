/*
 * A Runnable that checks one URL's HEAD status on whichever thread runs it. It reports false to
 * the callback for a status from 200 to 300 and true otherwise, so the callback must be non-null.
 */
package com.pelvotec.layout.utils;

class UrlCheckTask implements Runnable {
	private final String url;
	private final FetWebView.IWebCallBack callBack;

	UrlCheckTask(String url, FetWebView.IWebCallBack callback) {
		this.url = url;
		this.callBack = callback;
	}

	@Override
	public void run() {
		if (FetWebView.checkRespStatus(url)) {
			callBack.onUrlFalse(false);
		} else {
			callBack.onUrlFalse(true);
		}
	}
}
