/*
 * Shows one web page in the inherited web view: onCreate runs base setup, builds the layout,
 * removes the remind button, then loads the page URL; setting a title also records a page view.
 */
package com.pelvotec.fetexclusive;

import android.os.Bundle;

import com.pelvotec.InsideWebViewActivity;
import com.ixroria.config.AppConfig;
import com.ixroria.event.EventTracker;

public class ZeroDistanceServiceVC extends InsideWebViewActivity  {
	@Override
	protected void setPageTitle(String title) {
		thisPageTitle = title;
		baseLayout.tabTitle.setText(thisPageTitle);
		EventTracker.trackPage(selectUserData,thisPageTitle);
	}

	/**
	 * Left empty; the layout comes from the three-argument overload called in onCreate instead.
	 */
	@Override
	protected void setLayoutAndData() {
	
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayoutAndData(webViewLayout, 5, 6);
		baseLayout.tabBar.removeView(baseLayout.remindButton);
		boolean openLog = AppConfig.openLog;
		webViewLayout.webView.loadUrl(thisPageInfo.page_url);
	}
	

}
