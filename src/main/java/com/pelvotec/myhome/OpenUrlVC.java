/*
 * Full-screen web page that loads the URL given in the parameter "target". It removes the top bar,
 * tab bar, right menu, back button and background, and zeroes the main container margins.
 * setPageTitle writes the title text and tracks an event named after it.
 */
package com.pelvotec.myhome;

import android.os.Bundle;
import android.view.View;

import com.pelvotec.InsideWebViewActivity;
import com.pelvotec.utils.TeltatroLog;
import com.ixroria.event.EventTracker;

public class OpenUrlVC extends InsideWebViewActivity {
	public final static String TAG = "OpenUrlVC";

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
		TeltatroLog.w(TAG, "OpenUrlVC");
	
		// Must run first, because it builds the baseLayout whose views the following lines remove.
		setLayoutAndData(webViewLayout, 5, 9);
		baseLayout.topView.removeView(baseLayout.rightMenuButton);
		baseLayout.removeView(baseLayout.tabBar);
		baseLayout.backButton.setVisibility(View.GONE);
		baseLayout.topView.setBackgroundColor(android.graphics.Color.TRANSPARENT);
		baseLayout.removeView(baseLayout.topView);
		baseLayout.removeView(baseLayout.backgroundView);
		baseLayout.setMargin(baseLayout.mainContainer, 0, 0, 0, 0);
		
		// The URL is loaded only after the page chrome has been stripped.
		webViewLayout.webView.loadUrl( paramterMap.get("target"));
	}
}
