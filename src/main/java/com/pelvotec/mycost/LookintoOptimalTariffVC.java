package com.pelvotec.mycost;

import android.net.Uri;
import android.os.Bundle;

import com.pelvotec.InsideWebViewActivity;
import com.ixroria.api.ApiUrls;
import com.ixroria.event.EventTracker;

/**
 * Web page for finding the best tariff, opened through the forward page so the session carries
 * over.
 */
public class LookintoOptimalTariffVC extends InsideWebViewActivity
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
			// open the page through the SSO forward page with the auth token
			StringBuilder targetURL = new StringBuilder();
		    targetURL.append( ApiUrls.FORWARD_PAGE_URL );
		    // The auth token and redirect URL are URL encoded, so a redirect URL with its own
		    // query string stays a single parameter of the forward page.
		    targetURL.append( "forwardPage=AuthSDK&FETSSOCookie=" );
		    targetURL.append(Uri.encode(spInfo.getString("csp_auth_token")));
		    targetURL.append( "&redirectUrl=" );
		    targetURL.append( Uri.encode(thisPageInfo.page_url, ":/"));
			webViewLayout.webView.loadUrl( targetURL.toString() );
		}
	}

	@Override
	protected void setPageTitle(String thisPageTitle)
	{
		this.thisPageTitle = thisPageTitle;
		baseLayout.tabTitle.setText( this.thisPageTitle );
		
		//電子標籤
		EventTracker.track( selectUserData, this.thisPageTitle );
	}
}
