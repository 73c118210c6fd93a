/*
 * Lists two entries, under group 7, whose strings are the class names of the two coverage web
 * pages in this package.
 */
package com.pelvotec.my4g;

import com.pelvotec.ListViewActivity;

import java.util.ArrayList;

/**
 * 網路覆蓋率
 */
public class LookintoInternetCoveryRate4GVC extends ListViewActivity {
	public static final String TAG = "LookintoInternetCoveryRate4GVC";

	// Demo
	@Override
	protected void setFakeData() {
		listViewItems = new ArrayList<String>();
		listViewItems.add("LookintoInternetCoveryRateTW4GVC");
		listViewItems.add("LookintoInternetCoveryRateGL4GVC");
	}

	@Override
	protected void setThemeColorAndGroup() {
		group = 7;
	}
}
