/*
 * Shows one web page whose address comes from the "url" parameter, after taking the remind button
 * off the tab bar. Each title change is also logged as an event under that title.
 */
package com.pelvotec.mybuy;

import android.os.Bundle;

import com.pelvotec.InsideWebViewActivity;
import com.ixroria.event.EventTracker;

public class LookintoLatestActivityContentVC extends InsideWebViewActivity {

	/**
	 * Left empty because onCreate builds the layout itself, right after super.onCreate.
	 */
	@Override
	protected void setLayoutAndData() {
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayoutAndData(webViewLayout, 5, 4);
		baseLayout.tabBar.removeView(baseLayout.remindButton);
		String url = paramterMap.get("url");
		webViewLayout.webView.loadUrl(url);
	}
	
	@Override
	protected void setPageTitle(String thisPageTitle) {
		this.thisPageTitle = thisPageTitle;
		baseLayout.tabTitle.setText(this.thisPageTitle);
		
		EventTracker.trackEvent(selectUserData, thisPageTitle);
	}

}
