/*
 * Opens a page in the shared web-view screen. onCreate lays out the view, removes the remind
 * button from the tab bar and loads thisPageInfo's URL. setPageTitle shows the title and records a
 * page view. The no-argument setLayoutAndData does nothing here.
 */
package com.pelvotec.myuse;

import android.os.Bundle;

import com.pelvotec.InsideWebViewActivity;
import com.ixroria.event.EventTracker;

/**
 * 網路覆蓋率查詢 TWVC=TaiWanViewController
 * 
 */

public class LookintoInternetCoveryRateTWVC extends InsideWebViewActivity {


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayoutAndData(webViewLayout, 5, 2);
		baseLayout.tabBar.removeView(baseLayout.remindButton);
		webViewLayout.webView.loadUrl(thisPageInfo.page_url);
	}

	@Override
	protected void setLayoutAndData() {

	}



	@Override
	protected void setPageTitle(String thisPageTitle) {
		this.thisPageTitle = thisPageTitle;
		baseLayout.tabTitle.setText(this.thisPageTitle);
		EventTracker.trackPageView(selectUserData, this.thisPageTitle);
	}
}
