package com.pelvotec.myhome;

import android.os.Bundle;

import com.pelvotec.InsideWebViewActivity;
import com.ixroria.event.EventTracker;

/**
 * Satisfaction survey for anyone, signed in or not: shows the page table's page_url.
 */
public class CustomerSatisfactionWebVC extends InsideWebViewActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayoutAndData(webViewLayout, 5, 9);
		baseLayout.tabBar.removeView(baseLayout.remindButton);
		webViewLayout.webView.loadUrl(thisPageInfo.page_url);
	}

	@Override
	protected void setPageTitle(String title) {
		thisPageTitle = title;
		baseLayout.tabTitle.setText(thisPageTitle);
		EventTracker.trackPage(selectUserData, thisPageTitle);
	}

	@Override
	protected void setLayoutAndData() {
	}
}
