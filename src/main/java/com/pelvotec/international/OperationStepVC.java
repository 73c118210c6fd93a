/*
 * Shows a web page inside the inherited web-view screen. onCreate sets up the layout, removes the
 * remind button from the tab bar and loads thisPageInfo.page_url. setPageTitle puts the title in
 * the tab bar and reports a page view to EventTracker.
 */
package com.pelvotec.international;

import android.os.Bundle;

import com.pelvotec.InsideWebViewActivity;
import com.ixroria.config.AppConfig;
import com.ixroria.event.EventTracker;

//操作步驟
public class OperationStepVC extends InsideWebViewActivity {
    public static final  String TAG = "OperationStepVC";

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
        // Assign before setText, which reads this.thisPageTitle.
        this.thisPageTitle = thisPageTitle;
        baseLayout.tabTitle.setText(this.thisPageTitle);
        EventTracker.trackPage(selectUserData, thisPageTitle); //事件追蹤
    }
}
