/*
 * Shows a web page inside the inherited web-view screen. onCreate sets up the layout, removes the
 * remind button from the tab bar and loads the address in thisPageInfo.page_url. setPageTitle
 * writes the title into the tab bar and reports the page view to EventTracker.
 */
package com.pelvotec.international;

import android.os.Bundle;

import com.pelvotec.InsideWebViewActivity;
import com.ixroria.config.AppConfig;
import com.ixroria.event.EventTracker;

//國外發送簡訊需知
public class SendMessageAbroadVC extends InsideWebViewActivity {

    public static final  String TAG = "SendMessageAbroadVC";

    private String url;//測試用

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = "http://staging.selfcare.example:11302/self-care/archive/Roaming/Billing/foreignPhone.html?userAppVersion=1.11&platform=2";
        setLayoutAndData(webViewLayout,5,2);

        //將不要的Layout移除
        baseLayout.tabBar.removeView(baseLayout.remindButton);

        boolean testMode = AppConfig.isTestMode;
        webViewLayout.webView.loadUrl(thisPageInfo.page_url);
    }



    /**
     * The parent's no-argument hook is left empty; onCreate uses the three-argument overload
     * instead.
     */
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
