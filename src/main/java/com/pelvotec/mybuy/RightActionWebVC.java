/*
 * Shows a promotion page in a web view. onCreate attaches webViewLayout, removes the reminder
 * button from the tab bar, and loads the url parameter sent by RightActionVC. The layout is
 * attached in onCreate after super.onCreate, and setLayoutAndData stays empty.
 */
package com.pelvotec.mybuy;

import android.os.Bundle;

import com.pelvotec.InsideWebViewActivity;
import com.ixroria.event.EventTracker;

public class RightActionWebVC extends InsideWebViewActivity{
	
	@Override
	protected void setLayoutAndData() {
		
	}

	@Override
	protected void setPageTitle(String pageTitle) {
		thisPageTitle = pageTitle;
		baseLayout.tabTitle.setText(thisPageTitle); 
		EventTracker.track(selectUserData,thisPageTitle);
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Attaching the layout must come before baseLayout and webViewLayout are used in the lines
		// below.
		setLayoutAndData(webViewLayout, 5, 4);
		baseLayout.tabBar.removeView(baseLayout.remindButton);

		String url = paramterMap.get("url");
		webViewLayout.webView.loadUrl(url);
		EventTracker.track(selectUserData,thisPageTitle);	
	}

}
