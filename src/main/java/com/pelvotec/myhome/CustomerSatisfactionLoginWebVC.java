package com.pelvotec.myhome;

import android.os.Bundle;

import com.pelvotec.InsideWebViewActivity;
import com.ixroria.event.EventTracker;

/**
 * Satisfaction survey for signed-in members (the page table makes guests sign in first): shows the page
 * table's page_url with the member's data appended, as the other signed-in web pages do.
 */
public class CustomerSatisfactionLoginWebVC extends InsideWebViewActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayoutAndData(webViewLayout, 5, 9);
		baseLayout.tabBar.removeView(baseLayout.remindButton);
		webViewLayout.webView.loadUrl(urlAppendUserData(thisPageInfo.page_url));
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
