/*
 * Opens the base store path page with group set to 4; the value is assigned before super.onCreate,
 * so it already applies during creation.
 */
package com.pelvotec.mybuy;

import android.os.Bundle;

import com.pelvotec.myhelp.SearchNeStorePathVC;

public class RegristerFreeCoursePageStorePathVC extends SearchNeStorePathVC {


	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		group = 4;

		super.onCreate(savedInstanceState);

	
	}

}
