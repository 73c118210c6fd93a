/*
 * Shows store details for free-course registration by reusing SearchNeStoreContentVC with its
 * booking button removed. It points the store path at RegristerFreeCoursePageStorePathVC and
 * prefixes the page title with the lesson topic.
 */
package com.pelvotec.mybuy;

import android.os.Bundle;

import com.pelvotec.myhelp.SearchNeStoreContentVC;
import com.pelvotec.myhelp.layout.SearchNeStoreContentLayout;
import com.pelvotec.pagetools.PageInfoTools;
import com.ixroria.event.EventTracker;

public class RegristerFreeCoursePageStoreContentVC extends SearchNeStoreContentVC {

	

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assigned after super.onCreate returns, so only code that reads STORE_PATH later sees
		// this value.
		STORE_PATH = "RegristerFreeCoursePageStorePathVC";



	}
	
	@Override
	protected void setLayoutAndData() {
		themeColor =  4;
		// Reuses the page info stored under SearchNeStoreContentVC, since this page shows the same
		// store content.
		thisPageInfo = PageInfoTools.pageInfoMap.get("SearchNeStoreContentVC");		
		layout = new SearchNeStoreContentLayout(this);
		layout.removeBookingBTN();
		setLayoutAndData(layout ,5 , 4);

		getStoreInfo();
	

	}
	
	@Override
	protected void addOpenPageEvent() {}
	@Override
	protected void setPageTitle(String pageTitle) {
		// Prefixes the title with the Topic parameter, so paramterMap must already be available
		// when this is called.
		thisPageTitle = paramterMap.get("Topic") + pageTitle;
		baseLayout.tabTitle.setText(thisPageTitle); 
		EventTracker.track(selectUserData,thisPageTitle);
	}

	
	

	
}
