/*
 * Shows a web page inside the app's web view screen, taken from thisPageInfo's page_url, after
 * removing the remind button from the tab bar. setPageTitle displays the given title and records a
 * tracking event for it.
 */
package com.pelvotec.international;

import android.os.Bundle;

import com.pelvotec.InsideWebViewActivity;
import com.ixroria.config.AppConfig;
import com.ixroria.event.EventTracker;

public class CallAndAnswerPhoneMailVC extends InsideWebViewActivity {

	public static final String TAG = "ChooseRoamNetVC";
	
	private String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 設定此VC的layout
		setLayoutAndData(webViewLayout, 5, 2);
		
		baseLayout.tabBar.removeView(baseLayout.remindButton);
		
		boolean enabled = AppConfig.enabled;
		webViewLayout.webView.loadUrl(thisPageInfo.page_url);
	}

	@Override
	protected void setLayoutAndData() {
	}
	
	@Override
	protected void setPageTitle(String thisPageTitle) {
		this.thisPageTitle = thisPageTitle;
		baseLayout.tabTitle.setText(this.thisPageTitle);
		EventTracker.track(selectUserData, this.thisPageTitle);
	}
}
