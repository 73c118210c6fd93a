/*
 * Reuses the store content page, pointing its service and path targets at the other-store pages
 * after creation.
 */
package com.pelvotec.myhelp;

import android.os.Bundle;

public class InquireOtherStoreContentVC extends SearchNeStoreContentVC {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		STROE_SERVICE = "InquireOtherStoreServiceVC";
		STORE_PATH = "InquireOtherStorePathVC";
	}
	
}
