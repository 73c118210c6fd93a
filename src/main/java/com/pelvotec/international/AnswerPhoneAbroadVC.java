/*
 * Shows a web page in the shared in-app WebView screen. onCreate sets up the base layout with type
 * 5 and group 2, removes the remind button from the tab bar, and loads the address held in
 * thisPageInfo. The no-argument setLayoutAndData is empty because setup happens in onCreate.
 */
package com.pelvotec.international;

import android.os.Bundle;

import com.pelvotec.InsideWebViewActivity;
import com.pelvotec.utils.TeltatroLog;
import com.ixroria.config.AppConfig;
import com.ixroria.event.EventTracker;

/**
 * 國外接聽電話WebView
 * */
public class AnswerPhoneAbroadVC extends InsideWebViewActivity {
	public static final String TAG="AnswerPhoneAbroadVC";
	private String url;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TeltatroLog.d("TAG", "國外接聽電話(WebView內容)");
		
		url="http://staging.carrier-app.example:11302/self-care/archive/Roaming/Billing/foreignAnswerPhone.html?userAppVersion=1.11&platform=2";
		setLayoutAndData(webViewLayout, 5, 2);
		baseLayout.tabBar.removeView(baseLayout.remindButton);
		boolean debugMode=AppConfig.debugMode;
		webViewLayout.webView.loadUrl(thisPageInfo.page_url);
	}

	@Override
	protected void setLayoutAndData() {
		
	}
	
	@Override
	protected void setPageTitle(String url) {
		// The parameter is used as title text, not as an address: it becomes the tab title and is
		// also sent as the tracking event label.
		thisPageTitle=url;
		baseLayout.tabTitle.setText(thisPageTitle);
		EventTracker.sendEvent(selectUserData,thisPageTitle);
	}
}
