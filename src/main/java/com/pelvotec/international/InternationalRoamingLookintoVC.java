/*
 * Shows a web page inside the inherited web-view screen. onCreate sets up the layout, takes the
 * remind button out of the tab bar and loads thisPageInfo.page_url. setPageTitle puts the title in
 * the tab bar and records a page view.
 */
package com.pelvotec.international;

import android.os.Bundle;

import com.pelvotec.InsideWebViewActivity;
import com.ixroria.config.AppConfig;
import com.ixroria.event.EventTracker;

//國際漫遊查詢
public class InternationalRoamingLookintoVC extends InsideWebViewActivity {
    public static final  String TAG = "InternationalRoamingLookintoVC";

    private String url;//測試用

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutAndData(webViewLayout,5,2);

        //將不要的Layout移除
        baseLayout.tabBar.removeView(baseLayout.remindButton);

        boolean testMode = AppConfig.isTestMode;
        // The address comes from thisPageInfo, which the parent class holds.
        webViewLayout.webView.loadUrl(thisPageInfo.page_url);
    }



    @Override
    protected void setLayoutAndData() {

    }

    @Override
    protected void setPageTitle(String thisPageTitle) {
        this.thisPageTitle = thisPageTitle;
        baseLayout.tabTitle.setText(this.thisPageTitle);
        EventTracker.trackPage(selectUserData, thisPageTitle); //事件追蹤
    }
}
