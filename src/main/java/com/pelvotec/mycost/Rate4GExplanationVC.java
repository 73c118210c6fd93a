/*
 * Displays a rate explanation web page: after base creation it applies layout and theme 5, removes
 * the remind button and loads the page URL from the page info.
 */
package com.pelvotec.mycost;

import android.os.Bundle;

import com.pelvotec.InsideWebViewActivity;
import com.ixroria.event.EventTracker;

public class Rate4GExplanationVC extends InsideWebViewActivity
{
	final int LAYOUT_TYPE = 5;
	final int THEME = 5;
	
	@Override
	protected void setLayoutAndData()
	{
	}

	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		setLayoutAndData(webViewLayout, LAYOUT_TYPE, THEME);
		
		baseLayout.tabBar.removeView( baseLayout.remindButton );
		
		{
			webViewLayout.webView.loadUrl( thisPageInfo.page_url );
		}
	}

	@Override
	protected void setPageTitle(String thisPageTitle)
	{
		// Stores and shows the title, then sends it as a tracking event.
		this.thisPageTitle = thisPageTitle;
		baseLayout.tabTitle.setText( this.thisPageTitle );
		
		//電子標籤
		EventTracker.track( selectUserData, this.thisPageTitle );
	}
}
