/*
 * List screen with two entries, PhoneBookGmailSyncVC and PhoneBookExportVC. Theme setup sets group
 * 2 and imageId -1, and also fills the list.
 */
package com.pelvotec.myuse;

import com.pelvotec.ListViewActivity;

import java.util.ArrayList;

/**
 * 轉移通訊錄
 * 
 */

public class PhoneBookChangeVC extends ListViewActivity {

	@Override
	protected void setFakeData() {
		listViewItems = new ArrayList<String>();
		listViewItems.add("PhoneBookGmailSyncVC");
		listViewItems.add("PhoneBookExportVC");
	}

	// 設定版面Theme
	@Override
	protected void setThemeColorAndGroup() {
		group = 2;
		imageId = -1;
		setFakeData();
	}
}
