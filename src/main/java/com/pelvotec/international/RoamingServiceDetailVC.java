/*
 * Shows a web page inside the inherited web-view screen. onCreate writes a debug log line under
 * TAG, sets up the layout, removes the remind button from the tab bar and loads
 * thisPageInfo.page_url. setPageTitle shows the title in the tab bar and records a page view.
 */
package com.pelvotec.international;

import android.os.Bundle;

import com.pelvotec.InsideWebViewActivity;
import com.pelvotec.utils.TeltatroLog;
import com.ixroria.config.AppConfig;
import com.ixroria.event.EventTracker;

//漫遊服務說明
public class RoamingServiceDetailVC extends InsideWebViewActivity {

    public static final  String TAG = "RoamingServiceDetailVC";

    private String url;//測試用

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TeltatroLog.d(TAG,"漫遊服務說明(WebView內容)");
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
        this.thisPageTitle = thisPageTitle;
        // Reads the field assigned on the line above, so that assignment must come first.
        baseLayout.tabTitle.setText(this.thisPageTitle);
        EventTracker.trackPage(selectUserData, thisPageTitle); //事件追蹤
    }


}
