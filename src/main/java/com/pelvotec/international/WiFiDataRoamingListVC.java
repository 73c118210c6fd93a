/*
 * Supplies the list base class with three entries, given by screen name, and sets this screen's
 * group to 2.
 */
package com.pelvotec.international;

import com.pelvotec.ListViewActivity;

import java.util.ArrayList;

public class WiFiDataRoamingListVC extends ListViewActivity {
	public static final String TAG = "WiFiDataRoamingListVC";
	
	@Override
	protected void setFakeData() {
		// Replaces any earlier list rather than appending, and adds the entries in this order.
		listViewItems = new ArrayList<String>();
		listViewItems.add("WiFiDataRoamingDetailVC");
		listViewItems.add("OperationStepVC");
		listViewItems.add("AskforNttPWDVC");
	}

	@Override
	protected void setThemeColorAndGroup() {
		group = 2;
	}
}
