/*
 * Lists stores for the chosen gift by reusing InquireOtherStoreListVC. It sets themeColor 1 and
 * BetterSpecialMemberGiftStoreContentVC as the next page, and prefixes the page title with
 * gift_title.
 */
package com.pelvotec.mypromotion;

import com.pelvotec.myhelp.InquireOtherStoreListVC;
import com.ixroria.event.EventTracker;

public class BetterSpecialMemberGiftStoreListVC extends InquireOtherStoreListVC {

	@Override
	protected void addOpenPageEvent() {
		
	}
	
	@Override
	protected void setLayoutAndData() {
		themeColor = 1;
		nextPageClass = "BetterSpecialMemberGiftStoreContentVC";
		super.setLayoutAndData();
		// The prefix is joined with no separator, unlike the content page, which adds "-".
		setPageTitle(paramterMap.get("gift_title") + thisPageTitle);
	}

	@Override
	protected void setPageTitle(String title) {
		this.thisPageTitle = title;
		baseLayout.tabTitle.setText(this.thisPageTitle);
		EventTracker.trackPage(selectUserData, thisPageTitle);
	}

}
