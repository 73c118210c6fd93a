/*
 * Web view page that waits for the session token to pass cheeckToken, then loads the SSO login
 * URL. That URL carries the stored csp_auth_token and a redirect back to this page's own URL.
 * setPageTitle only records a tracking event. setLayoutAndData is empty because onCreate calls the
 * base overload with webViewLayout itself.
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

public class ApplyEBillVC extends InsideWebViewActivity {
	public final static String TAG = "ApplyEBillVC";

	@Override
	protected void setPageTitle(String pageTitle) {
		EventTracker.track(selectUserData, pageTitle);
	}

	@Override
	protected void setLayoutAndData() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayoutAndData(webViewLayout, 0, 0);
		MyHomeApiManager.cheeckToken(this,
				idViewData.getApiParamsMap(mContext, false),
				new ApiManager.IApiDataState() {

					@Override
					public void onResult(boolean isSuccess, Object dataObject) {
						if (isSuccess) {

							// Uri.encode with ":/" leaves the colons and slashes of the redirect
							// URL unescaped while encoding the rest. Nothing is loaded if the
							// token check fails.
							if (AppConfig.isDebug)
								webViewLayout.webView.loadUrl(ApiUrls.ssoLoginUrl
										+ "FETSSOCookie="
										+ Uri.encode(spInfo.getString("csp_auth_token"))
										+ "&redirectUrl="
										+ Uri.encode(thisPageInfo.page_url, ":/"));
							else
								webViewLayout.webView.loadUrl(ApiUrls.ssoLoginUrl
										+ "FETSSOCookie="
										+ Uri.encode(spInfo.getString("csp_auth_token"))
										+ "&redirectUrl="
										+ Uri.encode(thisPageInfo.page_url, ":/"));
						}
					}
				});
	}
}
