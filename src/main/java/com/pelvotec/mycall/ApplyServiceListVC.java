/*
 * A list screen that fills listViewItems with three screen names as plain strings and sets group
 * to 2.
 */
package com.pelvotec.mycall;

import com.pelvotec.ListViewActivity;

import java.util.ArrayList;

public class ApplyServiceListVC extends ListViewActivity{
	public static final String TAG = "ApplyServiceListVC";

	@Override
	protected void setFakeData() {
		listViewItems = new ArrayList<String>();
		
		listViewItems.add("CallBell900VC");
		listViewItems.add("CallFilterVC");
		listViewItems.add("PortableNetVC");
	}

	@Override
	protected void setThemeColorAndGroup() {
		group = 2;
	}
}
