/*
 * Shows the page's explanation in the inherited web view: onCreate sets the layout, drops the
 * remind button and loads the page URL, while setPageTitle stores and shows the title and tracks
 * it as an event.
 */
package com.pelvotec.mycost;

import android.os.Bundle;

import com.pelvotec.InsideWebViewActivity;
import com.ixroria.event.EventTracker;

public class VoiceMessageTariffExplanationVC extends InsideWebViewActivity {

	final int LAYOUT_TYPE = 5;
	final int THEME = 5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayoutAndData(webViewLayout, LAYOUT_TYPE, THEME);
		// This page has no remind button in its tab bar.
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
		
		EventTracker.track(selectUserData, this.thisPageTitle);
	}

}
