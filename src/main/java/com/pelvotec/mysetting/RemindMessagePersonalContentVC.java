/*
 * Shows content in an in-app web view: onCreate loads the "url" parameter and removes the remind
 * button from the tab bar, while setPageTitle shows the title and sends a tracking event.
 */
package com.pelvotec.mysetting;

import android.os.Bundle;

import com.pelvotec.InsideWebViewActivity;
import com.ixroria.event.EventTracker;

public class RemindMessagePersonalContentVC extends InsideWebViewActivity {

    @Override
    protected void setLayoutAndData() {
    }

    @Override
    protected void setPageTitle(String title) {
        thisPageTitle = title;
        baseLayout.tabTitle.setText(thisPageTitle);
        EventTracker.track(selectUserData, thisPageTitle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutAndData(webViewLayout, 5,8);

        baseLayout.tabBar.removeView(baseLayout.remindButton);
        webViewLayout.webView.loadUrl(paramterMap.get("url"));
    }
}
