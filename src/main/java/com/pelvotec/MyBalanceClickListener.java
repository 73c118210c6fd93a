/*
 * On a single click, opens MyBalanceVC through PageTransManager with a changeview URL. The URL is
 * labelled as a click on the more entry under the bill wording and carries no extra parameters.
 */
package com.pelvotec;

import android.view.View;

import com.pelvotec.data.HardCodeWording;
import com.pelvotec.pagetools.PageTransManager;
import com.ixroria.layout.SingleClickListener;

class MyBalanceClickListener extends SingleClickListener {
	
	final PelvoTecVC pelvoTecVC;
	
	MyBalanceClickListener(PelvoTecVC pelvoTecVC) {
		this.pelvoTecVC=pelvoTecVC;
	}
	
	@Override
	public void onSingleClick(View v) {
		PageTransManager.toTrans(pelvoTecVC, pelvoTecVC.idViewData,
				PageTransManager.buildTransURL("changeview", HardCodeWording.MY_BILL + "-"
						+ HardCodeWording.HOME_MORE + HardCodeWording.EVENT_CLICK, "MyBalanceVC"));
	}
}
