/*
 * Web view page for bank card transfer that loads its target URL only after the session token is
 * confirmed. onCreate sets up the base layout and removes the remind button from the tab bar. It
 * then picks one of two paths from idViewData.isIDView(): the ID-view token check with the ID-view
 * URL, or the ordinary token check with the regular URL. Each URL has user data appended before
 * loading.
 */
package com.pelvotec.mybill;

import android.os.Bundle;

import com.pelvotec.InsideWebViewActivity;
import com.pelvotec.data.ApiManager;
import com.pelvotec.myhome.api.MyHomeApiManager;
import com.ixroria.api.ApiUrls;
import com.ixroria.event.EventTracker;

/**
 * <P>
 * 卡轉帳
 * </P>
 */

public class BankCardTransferVC extends InsideWebViewActivity {
    public final static String TAG = "BankCardTransferVC";


    String url;

    @Override
    protected void setLayoutAndData() {
    }

    /**
     * Stores the title, shows it on the tab bar and records a tracking event with it.
     */
    @Override
    protected void setPageTitle(String pageTitle) {
        this.thisPageTitle = pageTitle;
        this.baseLayout.tabTitle.setText(this.thisPageTitle);
        EventTracker.track(selectUserData, thisPageTitle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setLayoutAndData(webViewLayout, 5, 0);
        baseLayout.tabBar.removeView(baseLayout.remindButton);

        if (idViewData.isIDView()) {
            // The ID-view path calls getApiParamsMap with true, while the other path passes false.
            MyHomeApiManager.checkIdViewToken(this, idViewData.getApiParamsMap(mContext, true),
                    new ApiManager.IApiDataState() {

                        @Override
                        public void onResult(boolean isSuccess, Object dataObject) {
                            if (isSuccess) {

                                url = urlAppendIdViewUserData(ApiUrls.bankCardTransferIdViewUrl.getUrl());

                                webViewLayout.webView.loadUrl(url);
                            }
                        }
                    });
        } else {
            MyHomeApiManager.cheeckToken(this, idViewData.getApiParamsMap(mContext, false),
                    new ApiManager.IApiDataState() {

                        @Override
                        public void onResult(boolean isSuccess, Object dataObject) {
                            if (isSuccess) {

                                url = urlAppendUserData(ApiUrls.bankCardTransferUrl.getUrl());

                                webViewLayout.webView.loadUrl(url);
                            }
                        }
                    });
        }

    }

}
