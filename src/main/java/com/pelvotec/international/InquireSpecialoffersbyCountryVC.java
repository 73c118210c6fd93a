/*
 * Shows a web page inside the inherited web-view screen. onCreate sets up the layout, removes the
 * remind button from the tab bar and loads the page in thisPageInfo.page_url. setPageTitle shows
 * the title and records a page view with selectUserData.
 */
package com.pelvotec.international;

import android.os.Bundle;

import com.pelvotec.InsideWebViewActivity;
import com.ixroria.config.AppConfig;
import com.ixroria.event.EventTracker;

//依國家查詢優惠
public class InquireSpecialoffersbyCountryVC extends InsideWebViewActivity {
    public static final String TAG = "InquireSpecialoffersbyCountryVC";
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
        // Store the title first, because setText on the next line reads the field.
        this.thisPageTitle = thisPageTitle;
        baseLayout.tabTitle.setText(this.thisPageTitle);
        EventTracker.trackPage(selectUserData, thisPageTitle); //事件追蹤
    }

}
