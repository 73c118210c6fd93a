package com.pelvotec.my4g;

import android.os.Bundle;

import com.pelvotec.InsideWebViewActivity;
import com.ixroria.event.EventTracker;

/**
 * 最新電視廣告: the latest TV ads, a web page at the page table's page_url, shown like the other 4G pages.
 */
public class NewADVC extends InsideWebViewActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayoutAndData(webViewLayout, 5, 7);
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
