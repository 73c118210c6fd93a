/*
 * Web page that builds a URL from the parameter "url" and loads it. It first passes the base
 * through urlAppendUserData, then adds the selected user's paid and product types. It then appends
 * the app version, SDK level, platform "2", session ID and device model.
 */
package com.pelvotec.myhome;

import android.os.Build;
import android.os.Bundle;

import com.pelvotec.InsideWebViewActivity;
import com.pelvotec.data.ApiManager;
import com.ixroria.event.EventTracker;

public class ReceiveDrarevexSmsVC extends InsideWebViewActivity {

	@Override
	protected void setPageTitle(String s) {
		this.thisPageTitle=s;
		baseLayout.tabTitle.setText(this.thisPageTitle);
		
		EventTracker.trackEvent(selectUserData, this.thisPageTitle);
	}

	@Override
	protected void setLayoutAndData() {
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayoutAndData(webViewLayout, 7, 9);
		// The hidden view and the right menu button are removed once the base layout is set.
		baseLayout.removeView(baseLayout.hiddenView);
		baseLayout.topView.removeView(baseLayout.rightMenuButton);
		
		String baseUrl = paramterMap.get("url");
		String paidType = idViewData.getSelectUserData().getCsp_paid_type();
		String productType = idViewData.getSelectUserData().getProduct_type();
		// Parameters are joined with "&" after whatever urlAppendUserData returns, and each value
		// is concatenated as it is, without encoding.
		String url = urlAppendUserData(baseUrl)+"&paidType="+paidType+"&productType="+productType;
		String userAppVersion = ApiManager.getAppRealVersion(mContext);
		// Build.VERSION.SDK gives the API level as a string.
		String osVersion = Build.VERSION.SDK;
		String platform = "2";
		String sessionId = ApiManager.getSessionID(mContext);
		String mobileId = Build.MODEL;
		url= url + "&userAppVersion="+userAppVersion+"&osVersion="+osVersion+"&platform="+platform+"&sessionId="+sessionId+"&mobileId="+mobileId; 
		webViewLayout.webView.loadUrl(url);
	}
	
}
