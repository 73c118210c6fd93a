/*
 * On a single click, logs a more-menu event and shows a two-item dialog. The dialog's confirm
 * button goes to MoreConfirmListener and its cancel button to MoreCancelListener.
 */
package com.pelvotec;

import android.view.View;

import com.pelvotec.data.HardCodeWording;
import com.pelvotec.utils.CustomDialog;
import com.ixroria.event.EventTracker;
import com.ixroria.layout.SingleClickListener;

class MoreClickListener extends SingleClickListener {

	final PelvoTecVC pelvoTecVC;

	MoreClickListener(PelvoTecVC pelvoTecVC) {
		this.pelvoTecVC = pelvoTecVC;
	}

	@Override
	public void onSingleClick(View v) {

		// 日志跟踪
		EventTracker.track(pelvoTecVC.idViewData.getSelectUserData(),
				HardCodeWording.MY_BILL + "-"+ HardCodeWording.HOME_MORE + HardCodeWording.EVENT_CLICK);

		CustomDialog postpaidDialog = new CustomDialog(pelvoTecVC);

		// Item order matters: MoreConfirmListener treats index 0 as the first entry and any other
		// index as the second.
		postpaidDialog.setList(new String[] { HardCodeWording.HOME_HYBRID_MORE1, HardCodeWording.HOME_HYBRID_MORE2 }, null);

		postpaidDialog.setRightButton(HardCodeWording.CONFIRM, new MoreConfirmListener(this));
		postpaidDialog.setLeftButton(HardCodeWording.CANCEL, new MoreCancelListener(this));
		postpaidDialog.showDialog();
	}

}
