/*
 * On a single click, opens the "WantToChargeVC" page through PageTransManager. The changeview URL
 * carries the same event label as the 4G charge listener, so only the target page differs.
 */
package com.pelvotec;

import android.view.View;

import com.pelvotec.data.HardCodeWording;
import com.pelvotec.pagetools.PageTransManager;
import com.ixroria.layout.SingleClickListener;

class ChargeClickListener extends SingleClickListener {
	
	final PelvoTecVC pelvoTecVC;
	
	ChargeClickListener(PelvoTecVC pelvoTecVC) {
		this.pelvoTecVC=pelvoTecVC;
	}
	
	@Override
	public void onSingleClick(View v) {
		PageTransManager.toTrans(pelvoTecVC, pelvoTecVC.idViewData,
				PageTransManager.buildTransURL("changeview", HardCodeWording.MY_BILL + "-"
						+ HardCodeWording.HOME_I_CHARGE + HardCodeWording.EVENT_CLICK,"WantToChargeVC"));
	}
}
