/*
 * Customer service page, as in ContactCustomerServiceVC, but setting themeColor to 1 after
 * super.onCreate.
 */
package com.pelvotec.mypromotion;

import android.os.Bundle;

import com.pelvotec.myhelp.ContactCustomerServiceVC;

public class ExtendContractSpecialCustomerServiceVC extends ContactCustomerServiceVC {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		themeColor = 1;
	}
	
}
