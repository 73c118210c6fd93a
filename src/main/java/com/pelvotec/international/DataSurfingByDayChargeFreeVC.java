/*
 * Shows a web page inside the inherited web-view screen. onCreate sets up the layout, drops the
 * remind button from the tab bar and loads thisPageInfo.page_url. setPageTitle stores the title,
 * shows it in the tab bar and records a page view with selectUserData.
 */
package com.pelvotec.international;

import android.os.Bundle;

import com.pelvotec.InsideWebViewActivity;
import com.ixroria.config.AppConfig;
import com.ixroria.event.EventTracker;

//漫遊以天計費
public class DataSurfingByDayChargeFreeVC extends InsideWebViewActivity {
    public static final  String TAG = "DataSurfingByDayChargeFreeVC";

    private String url;//測試用

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = "http://staging.selfcare.example:11302/self-care/archive/Roaming/DataPlan/charge.html?userAppVersion=1.11&platform=2";
        setLayoutAndData(webViewLayout,5,2);

        //將不要的Layout移除
        baseLayout.tabBar.removeView(baseLayout.remindButton);

        boolean testMode = AppConfig.isTestMode;
        // The address comes from thisPageInfo, which the parent class holds, not from anything set
        // in this method.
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
