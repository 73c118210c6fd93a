/*
 * Web page screen that loads the configured page URL with the device model appended as an
 * identifier query parameter.
 */
package com.pelvotec.myuse;

import android.os.Build;
import android.os.Bundle;

import com.pelvotec.InsideWebViewActivity;
import com.ixroria.config.AppConfig;
import com.ixroria.event.EventTracker;

public class PhoneInformationVC extends InsideWebViewActivity {

	private String url;
	
	@Override
	protected void setLayoutAndData() {
		// do nothing
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setLayoutAndData(webViewLayout, 5, 2);
		baseLayout.tabBar.removeView(baseLayout.remindButton);
		
		// In debug mode the URL is loaded even when page_url is empty; otherwise an empty page_url
		// leaves the view blank. For example, ".../info?a=1" becomes ".../info?a=1&identifier="
		// followed by Build.MODEL.
		if(AppConfig.isDebugMode){
			webViewLayout.webView.loadUrl("" + thisPageInfo.page_url + "&identifier=" + android.os.Build.MODEL);
		}else{
			if(thisPageInfo.page_url.length() > 0){
				webViewLayout.webView.loadUrl("" + thisPageInfo.page_url + "&identifier=" + android.os.Build.MODEL);
			}
		}
	}
	
	@Override
	protected void setPageTitle(String title) {
		this.thisPageTitle = title;
		baseLayout.tabTitle.setText(this.thisPageTitle);
		EventTracker.logEvent(selectUserData, this.thisPageTitle);
	}
	
	
}
