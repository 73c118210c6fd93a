/*
 * Shows a password request web page inside the app's web view screen, with the remind button
 * removed from the tab bar. setPageTitle puts the title in the tab bar and records a tracking
 * event for it.
 */
package com.pelvotec.international;

import android.os.Bundle;

import com.pelvotec.InsideWebViewActivity;
import com.pelvotec.utils.TeltatroLog;
import com.ixroria.config.AppConfig;
import com.ixroria.event.EventTracker;

public class AskforNttPWDVC extends InsideWebViewActivity {

	public static final String TAG = "AskforNttPWDVC";
	
	private String url;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		TeltatroLog.d(TAG, "索取NTT Docomo密碼(WebView內容)");
		
		url = "http://staging.selfcare.example:11302/self-care/archive/Roaming/WiFI/password.html?userAppVersion=1.11&platform=2";

		// 設定此VC的layout
		setLayoutAndData(webViewLayout, 5, 2);
		
		baseLayout.tabBar.removeView(baseLayout.remindButton);

		boolean enabled = AppConfig.enabled;
		// The page shown is the page_url from thisPageInfo.
		webViewLayout.webView.loadUrl(thisPageInfo.page_url);
	}

	/**
	 * Empty because onCreate already attaches the web view layout.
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
