/*
 * Opens a web page screen whose content appears only after a server token check: onCreate sets up
 * the layout, drops the remind button from the tab bar, then asks MyHomeApiManager to check the
 * token and loads the page URL with user data appended. Titles set later go to the tab bar and to
 * the event tracker.
 */
package com.pelvotec.mybill;

import android.os.Bundle;

import com.pelvotec.InsideWebViewActivity;
import com.pelvotec.data.ApiManager.IApiDataState;
import com.pelvotec.myhome.api.MyHomeApiManager;
import com.ixroria.event.EventTracker;

public class WantToCharge4GVC extends InsideWebViewActivity {

	public static final String TAG = "WantToCharge4GVC";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setLayoutAndData(webViewLayout, 5,0);
		baseLayout.tabBar.removeView(baseLayout.remindButton);
		// 查驗 token
		MyHomeApiManager.cheeckToken(WantToCharge4GVC.this, idViewData.getApiParamsMap(mContext, false) , new IApiDataState() {


			@Override
			public void onResult(boolean isSuccess, Object result) {
				// On a failed check nothing is loaded, so the web view keeps whatever it showed
				// before.
				if(isSuccess){

					//append userdata
					webViewLayout.webView.loadUrl(urlAppendUserData(thisPageInfo.page_url));

				}

			}
		});
	}

	@Override
	protected void setPageTitle(String thisPageTitle) {

		this.thisPageTitle = thisPageTitle;

		baseLayout.tabTitle.setText(this.thisPageTitle);

		EventTracker.trackPage(selectUserData, this.thisPageTitle);

	}

	@Override
	protected void setLayoutAndData() {

	}


}
