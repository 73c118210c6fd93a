/*
 * On a single click, logs a pay event and shows a dialog listing three payment methods. Its
 * confirm button goes to PayMethodConfirmListener, with "BarcodeBillInfoVC" as the page for the
 * third method, and its cancel button goes to PayMethodCancelListener.
 */
package com.pelvotec;

import android.view.View;

import com.pelvotec.data.HardCodeWording;
import com.pelvotec.utils.CustomDialog;
import com.ixroria.event.EventTracker;
import com.ixroria.layout.SingleClickListener;

class PayClickListener extends SingleClickListener {

	final PelvoTecVC pelvoTecVC;

	PayClickListener(PelvoTecVC pelvoTecVC) {
		this.pelvoTecVC=pelvoTecVC;
	}

	@Override
	public void onSingleClick(View v) {

		//日志跟踪
		EventTracker.track(pelvoTecVC.idViewData.getSelectUserData(),HardCodeWording.MY_BILL + "-" + HardCodeWording.HOME_I_PAY+HardCodeWording.EVENT_CLICK);

		CustomDialog payMethodDialog = new CustomDialog(pelvoTecVC);

		if (pelvoTecVC.idViewData.isIDView()) {
			payMethodDialog.setList(new String[] { HardCodeWording.HOME_PAY_MATH1, HardCodeWording.HOME_PAY_MATH2, HardCodeWording.HOME_PAY_MATH3 }, null);
		} else {
			payMethodDialog.setList(new String[] { HardCodeWording.HOME_PAY_MATH1, HardCodeWording.HOME_PAY_MATH2, HardCodeWording.HOME_PAY_MATH3 }, null);
		}

		// PayMethodConfirmListener maps index 0 to bank card, 1 to credit card and any other index
		// to this barcode page, so the list order above must match.
		payMethodDialog.setRightButton(HardCodeWording.CONFIRM,new PayMethodConfirmListener(this,"BarcodeBillInfoVC"));
		payMethodDialog.setLeftButton(HardCodeWording.CANCEL,new PayMethodCancelListener(this));
		payMethodDialog.showDialog();
	}
}
