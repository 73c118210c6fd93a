/*
 * Opens this page's URL in an in-app web view by way of an SSO login URL. After the base activity
 * is set up, onCreate calls MyHomeApiManager.cheeckToken. Only when that succeeds does it load the
 * login URL, which carries the stored csp_auth_token and uses this page's URL as the redirect
 * target.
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

public class BrowseBillVC extends InsideWebViewActivity {
    public static final String TAG = "BrowseBillVC";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutAndData(webViewLayout, 0, 0);
        // If the check fails, nothing is loaded and the web view stays empty.
        MyHomeApiManager.cheeckToken(this, idViewData.getApiParamsMap(mContext, false), new ApiManager.IApiDataState() {
            @Override
            public void onResult(boolean b, Object brRootObj) {
                if (b) {
                    // Both branches build the same URL; the token and page URL are
                    // URL-encoded so characters such as & inside them stay within their parameter.
                    if (AppConfig.isTestMode) { //debug
                        // ":" and "/" stay unescaped, so the redirect's scheme and path remain
                        // readable, while "?", "&" and "=" inside it are still percent-encoded.
                        webViewLayout.webView.loadUrl(ApiUrls.ssoLoginUrl + "FETSSOCookie=" + Uri.encode(spInfo.getString("csp_auth_token")) + "&redirectUrl=" + Uri.encode(thisPageInfo.page_url, ":/"));
                    }
                    else {
                        webViewLayout.webView.loadUrl(ApiUrls.ssoLoginUrl + "FETSSOCookie=" + Uri.encode(spInfo.getString("csp_auth_token")) + "&redirectUrl=" + Uri.encode(thisPageInfo.page_url, ":/"));
                    }
                }
            }
        });

    }

    /**
     * Empty because all setup on this page happens in onCreate.
     */
    @Override
    protected void setLayoutAndData() {

    }

    @Override
    protected void setPageTitle(String pageTitle) {
        // The title goes only to EventTracker; no tab title text is set, unlike the Base20Activity
        // pages.
        EventTracker.trackPageTitle(selectUserData, pageTitle);
    }

}
