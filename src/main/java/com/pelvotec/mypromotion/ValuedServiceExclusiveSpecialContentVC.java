/*
 * Shows one valued-service promotion by loading the page address passed in the promoDetailItem_url
 * parameter into the inherited web view.
 */
package com.pelvotec.mypromotion;

import android.os.Bundle;

import com.pelvotec.InsideWebViewActivity;
import com.ixroria.event.EventTracker;

public class ValuedServiceExclusiveSpecialContentVC extends InsideWebViewActivity
{
    /**
     * Left empty on purpose. onCreate calls the three-argument setLayoutAndData itself.
     */
    @Override
    protected void setLayoutAndData()
    {
        
        
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setLayoutAndData(webViewLayout, 5, 1);
        // Removes the remind button from the tab bar, so this page has none.
        baseLayout.tabBar.removeView(baseLayout.remindButton);
        // The address is put into the parameters by ValuedServiceExclusiveSpecialSubListVC from
        // the detail's promotion content.
        webViewLayout.webView.loadUrl(paramterMap.get("promoDetailItem_url"));
        
    }
    @Override
    protected void setPageTitle(String title)
    {
        thisPageTitle =title;
        baseLayout.tabTitle.setText(title);// 標題
        EventTracker.track(selectUserData, title);
        
    }
    
}
