/*
 * Reuses the inherited special-contract list, setting the next screen to "VipDataTariffContentVC"
 * and the title before the parent builds the page.
 */
package com.pelvotec.mypromotion;

import com.pelvotec.data.HardCodeWording;
import com.pelvotec.mypromotion.layout.VipDataTariffListLayout;

public class VipDataTariffListVC extends ExtendContractSpecialListVC {
	public static final String TAG = "VipDataTariffListVC";

	VipDataTariffListLayout layout;

	@Override
	protected void setLayoutAndData() {
		nextClass = "VipDataTariffContentVC";
		titleString = HardCodeWording.DATATARIFF_TITLE;

		super.setLayoutAndData();
	}
}
