/*
 * Shows a web page inside the inherited web-view screen. onCreate sets up the layout, removes the
 * remind button from the tab bar and loads the address in thisPageInfo.page_url. setPageTitle
 * shows the title in the tab bar and records a page view.
 */
package com.pelvotec.international;

import android.os.Bundle;

import com.pelvotec.InsideWebViewActivity;
import com.ixroria.config.AppConfig;
import com.ixroria.event.EventTracker;

//漫遊以天包計
public class DataSurfingByDayFreeVC extends InsideWebViewActivity {
    public static final  String TAG = "DataSurfingByDayFreeVC";
    private String url;//測試用



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = "http://staging.selfcare.example:11302/self-care/archive/Roaming/DataPlan/rent.html?userAppVersion=1.11&platform=2";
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
        // Assign first, since the next line displays the stored field, not the parameter.
        this.thisPageTitle = thisPageTitle;
        baseLayout.tabTitle.setText(this.thisPageTitle);
        EventTracker.trackPage(selectUserData, thisPageTitle); //事件追蹤
    }
}
