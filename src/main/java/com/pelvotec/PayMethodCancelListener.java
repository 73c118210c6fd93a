/*
 * Records a pay-dialog cancel event for the selected user when the payment-method dialog is
 * cancelled. It ignores the result and does no navigation.
 */
package com.pelvotec;

import com.pelvotec.data.HardCodeWording;
import com.pelvotec.utils.CustomDialog.IDialogBack;
import com.ixroria.event.EventTracker;

class PayMethodCancelListener implements IDialogBack{
	
	final private PayClickListener parent;

	PayMethodCancelListener(PayClickListener parent) {
		this.parent=parent;
	}
	
	@Override
	public void onclick(String result) {
		//日志跟踪
		EventTracker.track(parent.pelvoTecVC.idViewData.getSelectUserData(),HardCodeWording.MY_BILL + "-" + HardCodeWording.HOME_I_PAY +"-" +HardCodeWording.CANCEL + HardCodeWording.EVENT_CLICK);
	}
}
