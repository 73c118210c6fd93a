/*
 * On a single click, opens MyBalance4GVC via a changeview URL. Its event label matches the
 * bill-and-more click label that MyBalanceClickListener uses, so only the target page tells them
 * apart.
 */
package com.pelvotec;

import android.view.View;

import com.pelvotec.data.HardCodeWording;
import com.pelvotec.pagetools.PageTransManager;
import com.ixroria.layout.SingleClickListener;

class MyBalance4GClickListener extends SingleClickListener {
	
	final PelvoTecVC pelvoTecVC;
	
	MyBalance4GClickListener(PelvoTecVC pelvoTecVC) {
		this.pelvoTecVC=pelvoTecVC;
	}

	@Override
	public void onSingleClick(View v) {
		PageTransManager.toTrans(pelvoTecVC, pelvoTecVC.idViewData,
				PageTransManager.buildTransURL("changeview", HardCodeWording.MY_BILL + "-"
						+ HardCodeWording.HOME_MORE + HardCodeWording.EVENT_CLICK, "MyBalance4GVC"));
	}
}
