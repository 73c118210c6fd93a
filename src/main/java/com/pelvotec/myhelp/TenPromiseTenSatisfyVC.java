/*
 * A web-view page: onCreate sets up the shared layout, removes the remind button from the tab bar
 * and loads the page_url of the current page info. setPageTitle stores the title, shows it and
 * sends a tracking event.
 */
package com.pelvotec.myhelp;

import android.os.Bundle;

import com.pelvotec.InsideWebViewActivity;
import com.ixroria.config.AppConfig;
import com.ixroria.event.EventTracker;

public class TenPromiseTenSatisfyVC extends InsideWebViewActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayoutAndData(webViewLayout,5,3);
		baseLayout.tabBar.removeView(baseLayout.remindButton);
		boolean flag=AppConfig.flag;
		webViewLayout.webView.loadUrl(thisPageInfo.page_url);
	}

	/**
	 * Empty because the layout setup is done in onCreate.
	 */
	@Override
	protected void setLayoutAndData() {
		
	}

	@Override
	protected void setPageTitle(String title) {
		thisPageTitle=title;
		baseLayout.tabTitle.setText(thisPageTitle);
		EventTracker.sendEvent(selectUserData, thisPageTitle);
	}
}
