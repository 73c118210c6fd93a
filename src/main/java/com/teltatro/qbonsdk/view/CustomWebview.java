package com.teltatro.qbonsdk.view;

import android.content.Context;
import android.webkit.WebView;

/**
 * WebView for the module's full-screen pages (news, privacy list, invalid-use notice, SSO login);
 * the fragments holding it set its WebViewClient and load its page.
 */
public class CustomWebview extends WebView {

	public CustomWebview(Context context) {
		super(context);
	}
}
