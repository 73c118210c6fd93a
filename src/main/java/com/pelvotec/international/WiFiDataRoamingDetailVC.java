/*
 * Shows a web page inside the app. onCreate sets up the web view layout, removes the remind button
 * from the tab bar and loads the URL from the page info. setPageTitle shows the title in the tab
 * bar and logs it as a tracking event.
 */
package com.pelvotec.international;

import android.os.Bundle;

import com.pelvotec.InsideWebViewActivity;
import com.ixroria.config.AppConfig;
import com.ixroria.event.EventTracker;

public class WiFiDataRoamingDetailVC extends InsideWebViewActivity{
	public static final String TAG = "WiFiDataRoamingDetailVC";
	private String url;
	
	/**
	 * Left empty; onCreate sets the layout itself after super.onCreate.
	 */
	@Override
	protected void setLayoutAndData() { }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayoutAndData(webViewLayout, 5, 2);
		baseLayout.tabBar.removeView(baseLayout.remindButton);
		
		boolean isTest = AppConfig.enabled;
		
		webViewLayout.webView.loadUrl(thisPageInfo.page_url);
	}

	@Override
	protected void setPageTitle(String title) {
		this.thisPageTitle = title;
		baseLayout.tabTitle.setText(thisPageTitle);
	
		//追蹤事件
		EventTracker.trackEvent(selectUserData , thisPageTitle);
	}
}
