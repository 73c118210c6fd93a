/*
 * A list screen that supplies no fake data and sets its theme group to 2.
 */
package com.pelvotec.international;

import com.pelvotec.ListViewActivity;

public class ArrivalAndDepatureListVC extends ListViewActivity {
	public static final String TAG="ArrivalAndDepatureListVC";

	@Override
	protected void setFakeData() {
	}

	@Override
	protected void setThemeColorAndGroup() {
		group=2;
	}
}
