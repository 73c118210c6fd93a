/*
 * Opens this page's URL in an in-app web view after SSO login. It differs from BrowseBillVC only
 * in sending forwardPage=AuthSDK. onCreate sets up the base activity and then checks the session
 * with MyHomeApiManager.cheeckToken. On success it loads the login URL with the stored token and
 * this page's URL as the redirect; on failure it loads nothing.
 */
package com.pelvotec.mybill;

import android.net.Uri;
import android.os.Bundle;

import com.pelvotec.InsideWebViewActivity;
import com.pelvotec.data.ApiManager;
import com.pelvotec.myhome.api.MyHomeApiManager;
import com.ixroria.api.ApiUrls;
import com.ixroria.config.AppConfig;
import com.ixroria.event.EventTracker;

public class CreditCardTransferVC extends InsideWebViewActivity {
    public static final String TAG = "CreditCardTransferVC";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutAndData(webViewLayout, 0, 0);

        MyHomeApiManager.cheeckToken(this, idViewData.getApiParamsMap(mContext, false), new ApiManager.IApiDataState() {
            @Override
            public void onResult(boolean b, Object brRootObj) {
                if (b) {
                	// Both branches load the same URL. forwardPage=AuthSDK comes before the
                	// cookie, and the values are URL-encoded before they are appended.
                	if (AppConfig.isTestMode) {
                        // Escaping "?", "&" and "=" inside the page URL keeps them from ending the
                        // redirectUrl value early, while ":" and "/" stay literal.
                        webViewLayout.webView.loadUrl(ApiUrls.ssoLoginUrl + "forwardPage=AuthSDK&FETSSOCookie=" + Uri.encode(spInfo.getString("csp_auth_token")) + "&redirectUrl=" + Uri.encode(thisPageInfo.page_url, ":/"));
					}
                	else {
                		webViewLayout.webView.loadUrl(ApiUrls.ssoLoginUrl + "forwardPage=AuthSDK&FETSSOCookie=" + Uri.encode(spInfo.getString("csp_auth_token")) + "&redirectUrl=" + Uri.encode(thisPageInfo.page_url, ":/"));
                	}
                }
            }
        });

    }

    /**
     * Left empty because the web view is set up in onCreate.
     */
    @Override
    protected void setLayoutAndData() {

    }

    @Override
    protected void setPageTitle(String pageTitle) {
        // Only reports the title to EventTracker; the tab title text is not changed here.
        EventTracker.trackPageTitle(selectUserData, pageTitle);
    }

}
