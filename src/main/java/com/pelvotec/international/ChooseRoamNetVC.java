/*
 * Shows a web page inside the web-view screen it inherits. onCreate sets up the layout, removes
 * the remind button from the tab bar and loads the address in thisPageInfo.page_url. setPageTitle
 * shows a title in the tab bar and records a page view.
 */
package com.pelvotec.international;

import android.os.Bundle;

import com.pelvotec.InsideWebViewActivity;
import com.ixroria.config.AppConfig;
import com.ixroria.event.EventTracker;

//選擇漫遊網路
public class ChooseRoamNetVC extends InsideWebViewActivity {
    public static final  String TAG = "ChooseRoamNetVC";

    private String url;//測試用


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutAndData(webViewLayout,5,2);

        //將不要的Layout移除
        baseLayout.tabBar.removeView(baseLayout.remindButton);

        boolean testMode = AppConfig.isTestMode;
        webViewLayout.webView.loadUrl(thisPageInfo.page_url);
    }


    @Override
    protected void setLayoutAndData() {

    }

    @Override
    protected void setPageTitle(String thisPageTitle) {
        // Assign the field first, because the next line reads this.thisPageTitle rather than the
        // parameter.
        this.thisPageTitle = thisPageTitle;
        baseLayout.tabTitle.setText(this.thisPageTitle);
        EventTracker.trackPage(selectUserData, thisPageTitle); //事件追蹤
    }
}
