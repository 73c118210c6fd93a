/*
 * Displays one promotion's content in a web view. onCreate lets the parent set up, installs
 * webViewLayout, removes the remind button from the tab bar and loads the URL passed under
 * "promoDetailItem_url". setPageTitle shows the title and records a page view with EventTracker.
 */
package com.pelvotec.mypromotion;

import android.os.Bundle;

import com.pelvotec.InsideWebViewActivity;
import com.ixroria.event.EventTracker;

public class FirstPromotionContentVC extends InsideWebViewActivity {
	 @Override
	protected void setLayoutAndData() {

	}
	 
	@Override
	protected void setPageTitle(String title){
		thisPageTitle=title;
		baseLayout.tabTitle.setText(thisPageTitle);
        EventTracker.trackPageView(this.selectUserData, thisPageTitle);
	}
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutAndData(webViewLayout, 5, 1);
        baseLayout.tabBar
                .removeView(baseLayout.remindButton);
        webViewLayout.webView
                .loadUrl(paramterMap.get("promoDetailItem_url"));
    }

}
