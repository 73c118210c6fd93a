/*
 * Displays a web page within the app's web view screen, loading thisPageInfo's page_url once the
 * remind button has been taken off the tab bar. setPageTitle stores the title, shows it in the tab
 * bar and tracks it for the selected user.
 */
package com.pelvotec.international;

import android.os.Bundle;

import com.pelvotec.InsideWebViewActivity;
import com.ixroria.config.AppConfig;
import com.ixroria.event.EventTracker;

public class CallPhoneAbroadVC extends InsideWebViewActivity {

	public static final String TAG = "CallPhoneAbroadVC";
	
	private String url;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		url = "http://staging.selfcare.example:11302/self-care/archive/Roaming/Billing/foreignPhone.html?userAppVersion=1.11&platform=2";

		// 設定此VC的layout
		setLayoutAndData(webViewLayout, 5, 2);
		
		baseLayout.tabBar.removeView(baseLayout.remindButton);

		boolean enabled = AppConfig.enabled;
		webViewLayout.webView.loadUrl(thisPageInfo.page_url);
	}

	/**
	 * Empty because onCreate attaches the web view layout itself.
	 */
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
