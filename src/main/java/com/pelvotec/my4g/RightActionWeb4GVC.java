/*
 * Installs the shared web-view layout, drops the remind button from the tab bar and loads the
 * page's URL. setPageTitle shows the title on the tab bar and reports it to EventTracker.
 */
package com.pelvotec.my4g;

import android.os.Bundle;

import com.pelvotec.InsideWebViewActivity;
import com.ixroria.event.EventTracker;

public class RightActionWeb4GVC extends InsideWebViewActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int layoutType = 5;
		int theme = 7;
		setLayoutAndData(webViewLayout, layoutType, theme);

		baseLayout.tabBar.removeView(baseLayout.remindButton);

		String page_url = thisPageInfo.page_url;
		webViewLayout.webView.loadUrl(page_url);
	}

	@Override
	protected void setPageTitle(String title) {
		// 設定該頁的 title
		thisPageTitle = title;
		// 將標題列上的文字改成當頁的 title
		baseLayout.tabTitle.setText(thisPageTitle);
		// 標籤 頁面標題
		EventTracker.trackPage(selectUserData, thisPageTitle);
	}

	/**
	 * Empty; onCreate does the setup.
	 */
	@Override
	protected void setLayoutAndData() {
	}

}
