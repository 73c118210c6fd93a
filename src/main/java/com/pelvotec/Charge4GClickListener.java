/*
 * On a single click, opens the page named "WantToCharge4GVC" through PageTransManager. It passes a
 * changeview URL whose event label joins the bill and charge wording with a click suffix.
 */
package com.pelvotec;

import android.view.View;

import com.pelvotec.data.HardCodeWording;
import com.pelvotec.pagetools.PageTransManager;
import com.ixroria.layout.SingleClickListener;

class Charge4GClickListener extends SingleClickListener {
	
	final PelvoTecVC pelvoTecVC;
	
	Charge4GClickListener(PelvoTecVC pelvoTecVC) {
		this.pelvoTecVC=pelvoTecVC;
	}
	
	@Override
	public void onSingleClick(View v) {
		PageTransManager.toTrans(pelvoTecVC, pelvoTecVC.idViewData,
				PageTransManager.buildTransURL("changeview", HardCodeWording.MY_BILL + "-"
						+ HardCodeWording.HOME_I_CHARGE + HardCodeWording.EVENT_CLICK, "WantToCharge4GVC"));
	}
}
