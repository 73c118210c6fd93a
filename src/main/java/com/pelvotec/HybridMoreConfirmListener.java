/*
 * Handles the confirm button of a hybrid-account dialog. Choice 0 logs a post-paid confirm event
 * and opens a second dialog listing three payment methods, and any other choice opens the
 * "WantToChargeVC" page. The second dialog's buttons go to HybridPostConfirmListener and
 * HybridPostCancelListener, which reach the screen back through this object's parent chain.
 */
package com.pelvotec;

import com.pelvotec.data.HardCodeWording;
import com.pelvotec.pagetools.PageTransManager;
import com.pelvotec.utils.CustomDialog;
import com.pelvotec.utils.CustomDialog.IDialogBack;
import com.ixroria.event.EventTracker;

class HybridMoreConfirmListener implements IDialogBack {

	final HybridMoreClickListener parent;

	HybridMoreConfirmListener(HybridMoreClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onclick(String result) {
		// result is the selected list index as text; a string that isn't a decimal integer makes
		// Integer.valueOf throw NumberFormatException.
		if (Integer.valueOf(result) == 0) {

			// 日志跟踪
			EventTracker.track(parent.pelvoTecVC.idViewData.getSelectUserData(), HardCodeWording.MY_BILL + "-" + HardCodeWording.HOME_I_PAY + "-"
					+ HardCodeWording.HOME_HYBRID_POST + "-" + HardCodeWording.CONFIRM + HardCodeWording.EVENT_CLICK);

			CustomDialog payMethodDialog = new CustomDialog(parent.pelvoTecVC);

			if (parent.pelvoTecVC.idViewData.isIDView()) {
				payMethodDialog.setList(new String[] { HardCodeWording.HOME_PAY_MATH1, HardCodeWording.HOME_PAY_MATH2, HardCodeWording.HOME_PAY_MATH3 },
						null);
			} else {
				payMethodDialog.setList(new String[] { HardCodeWording.HOME_PAY_MATH1, HardCodeWording.HOME_PAY_MATH2, HardCodeWording.HOME_PAY_MATH3 },
						null);
			}

			// HybridPostConfirmListener opens the barcode page named here for the third payment
			// method, so the list order above must stay as is.
			payMethodDialog.setRightButton(HardCodeWording.CONFIRM, new HybridPostConfirmListener(this,"BarcodeBillInfoVC"));
			payMethodDialog.setLeftButton(HardCodeWording.CANCEL, new HybridPostCancelListener(this));
			payMethodDialog.showDialog();
		} else {
			PageTransManager.toTrans(parent.pelvoTecVC, parent.pelvoTecVC.idViewData,
					PageTransManager.buildTransURL("changeview", HardCodeWording.MY_BILL + "-" + HardCodeWording.HOME_I_PAY
							+ "-" + HardCodeWording.HOME_HYBRID_PRE + "-" + HardCodeWording.CONFIRM+ HardCodeWording.EVENT_CLICK, "WantToChargeVC"));
		}
	}
}
