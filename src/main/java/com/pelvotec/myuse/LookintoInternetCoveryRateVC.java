/*
 * List screen with theme group 2 and two entries, named LookintoInternetCoveryRateTWVC and
 * LookintoInternetCoveryRateGLVC after the web-view screens of this package.
 */
package com.pelvotec.myuse;

import com.pelvotec.ListViewActivity;

import java.util.ArrayList;

/**
 * 我要查網路覆蓋率
 * 
 */

public class LookintoInternetCoveryRateVC extends ListViewActivity {

	public static final String TAG = "LookintoInternetCoveryRate4GVC";



	@Override
	protected void setFakeData() {
		listViewItems = new ArrayList<String>();
		listViewItems.add("LookintoInternetCoveryRateTWVC");
		listViewItems.add("LookintoInternetCoveryRateGLVC");
	}


	// 設定版面Theme
	@Override
	protected void setThemeColorAndGroup() {
		group = 2;
	}
}
