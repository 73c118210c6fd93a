/*
 * Shows a message's content in the inherited web view, with the bottom remind button removed,
 * loading the "url" entry of `paramterMap`.
 */
package com.pelvotec.mysetting;

import android.os.Bundle;

import com.pelvotec.InsideWebViewActivity;
import com.ixroria.event.EventTracker;

public class RemindMessageNormalContentVC extends InsideWebViewActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setLayoutAndData(webViewLayout, 5, 8);
		
		// remove bottom bar
		baseLayout.tabBar.removeView(baseLayout.remindButton);
		
		webViewLayout.webView.loadUrl(paramterMap.get("url"));

	}

	@Override
	protected void setLayoutAndData() {}

	/**
	 * Stores the title, displays it and records it as a tracking event.
	 */
	@Override
	protected void setPageTitle(String thisPageTitle) {
		this.thisPageTitle = thisPageTitle;
		baseLayout.tabTitle.setText(thisPageTitle);
		EventTracker.trackEvent(selectUserData, thisPageTitle);
	}
	
}
