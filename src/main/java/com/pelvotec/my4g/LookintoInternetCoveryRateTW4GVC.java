/*
 * Loads the page's URL into the shared web-view layout after installing it and removing the remind
 * button from the tab bar. setPageTitle shows the title on the tab bar and reports it to
 * EventTracker.
 */
package com.pelvotec.my4g;

import android.os.Bundle;

import com.pelvotec.InsideWebViewActivity;
import com.ixroria.event.EventTracker;

/**
 * 網路覆蓋率台灣
 */
public class LookintoInternetCoveryRateTW4GVC extends InsideWebViewActivity {
	final int LAYOUT_TYPE = 5;
	final int THEME = 7;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayoutAndData(webViewLayout, LAYOUT_TYPE, THEME);

		baseLayout.tabBar.removeView(baseLayout.remindButton);

		webViewLayout.webView.loadUrl(thisPageInfo.page_url);

	}

	/**
	 * Empty; the setup happens in onCreate.
	 */
	@Override
	protected void setLayoutAndData() {
	}

	/**
	 * 設定頁面 Title
	 */
	@Override
	protected void setPageTitle(String pageTitle) {

		// 設定該頁的 title
		thisPageTitle = pageTitle;
		// 將標題列上的文字改成當頁的 title
		baseLayout.tabTitle.setText(thisPageTitle);
		// 標籤 頁面標題
		EventTracker.trackPage(selectUserData, thisPageTitle);
	}
}
