/*
 * Logs a post-paid payment-method cancel event for the selected user when the second hybrid dialog
 * is cancelled. It does no navigation and ignores the result string.
 */
package com.pelvotec;

import com.pelvotec.data.HardCodeWording;
import com.pelvotec.utils.CustomDialog.IDialogBack;
import com.ixroria.event.EventTracker;

class HybridPostCancelListener implements IDialogBack {

	final private HybridMoreConfirmListener parent;

	HybridPostCancelListener(HybridMoreConfirmListener parent) {
		this.parent = parent;
	}

	@Override
	public void onclick(String result) {
		// 日志跟踪
		EventTracker.track(parent.parent.pelvoTecVC.idViewData.getSelectUserData(), HardCodeWording.MY_BILL + "-" + HardCodeWording.HOME_I_PAY + "-"
				+ HardCodeWording.HOME_HYBRID_POST + "-" + HardCodeWording.CANCEL+ HardCodeWording.EVENT_CLICK);
	}
}
