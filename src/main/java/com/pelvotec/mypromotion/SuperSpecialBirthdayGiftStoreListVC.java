/*
 * Store-list step of the birthday-gift flow. It reuses the other-store list, sends a chosen store
 * on to SuperSpecialBirthdayGiftStoreContentVC, and puts the gift title before the page title.
 */
package com.pelvotec.mypromotion;

import com.pelvotec.myhelp.InquireOtherStoreListVC;
import com.ixroria.event.EventTracker;

public class SuperSpecialBirthdayGiftStoreListVC extends InquireOtherStoreListVC
{
    @Override
    protected void setLayoutAndData()
    {
        themeColor = 1;
        // Set before the inherited setup, so a selection made on this list opens the gift content
        // page.
        nextPageClass = "SuperSpecialBirthdayGiftStoreContentVC";
        super.setLayoutAndData();
        // thisPageTitle at this point holds the title given by the inherited setup, and the gift
        // title is put in front of it.
        setPageTitle(paramterMap.get("gift_title") + thisPageTitle);
        
    }
    @Override
    protected void setPageTitle(String title)
    {
        thisPageTitle = title;
        baseLayout.tabTitle.setText(thisPageTitle);
        EventTracker.track(selectUserData, thisPageTitle);
    }
    @Override
    protected void addOpenPageEvent()
    {
        //此頁不送開頁事件
    }
}
