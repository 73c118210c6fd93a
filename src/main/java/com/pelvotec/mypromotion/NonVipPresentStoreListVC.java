/*
 * Store list step of the gift flow: sets the theme color and the next page,
 * NonVipPresentStoreContentVC, before the base setup runs. It then prefixes the inherited page
 * title with the gift_title parameter and logs the result.
 */
package com.pelvotec.mypromotion;

import com.pelvotec.myhelp.InquireOtherStoreListVC;
import com.ixroria.event.EventTracker;

public class NonVipPresentStoreListVC extends InquireOtherStoreListVC{

    @Override
    protected void setLayoutAndData() {
        themeColor = 1;
        nextPageClass = "NonVipPresentStoreContentVC";
        super.setLayoutAndData();
        setPageTitle(paramterMap.get("gift_title") + thisPageTitle);
    }
    @Override
    protected void setPageTitle(String name) {
        thisPageTitle = name;
        baseLayout.tabTitle.setText(thisPageTitle);
        EventTracker.logEvent(selectUserData,thisPageTitle);
    }

    @Override
    protected void addOpenPageEvent() {

    }
}
