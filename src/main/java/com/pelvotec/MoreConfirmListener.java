/*
 * Opens the page for the item chosen in the more dialog: index 0 goes to PaymentAmountVC and every
 * other index to MyBalanceVC. Each URL carries a label naming the chosen item.
 */
package com.pelvotec;

import com.pelvotec.data.HardCodeWording;
import com.pelvotec.pagetools.PageTransManager;
import com.pelvotec.utils.CustomDialog.IDialogBack;

class MoreConfirmListener implements IDialogBack {

	private final MoreClickListener parent;
	
	MoreConfirmListener(MoreClickListener parent) {
		this.parent=parent;
	}

	@Override
	public void onclick(String result) {
		// Only 0 is tested, so result "1" or any other number lands in the MyBalanceVC branch,
		// while non-numeric text throws NumberFormatException.
		if (Integer.valueOf(result) == 0) {
			PageTransManager.toTrans(parent.pelvoTecVC, parent.pelvoTecVC.idViewData,
					PageTransManager.buildTransURL("changeview", HardCodeWording.MY_BILL + "-" + HardCodeWording.HOME_MORE
							+ "-" + HardCodeWording.HOME_HYBRID_MORE1+"-"+ HardCodeWording.CONFIRM + HardCodeWording.EVENT_CLICK, "PaymentAmountVC"));
		} else {
			PageTransManager.toTrans(parent.pelvoTecVC, parent.pelvoTecVC.idViewData,
					PageTransManager.buildTransURL("changeview", HardCodeWording.MY_BILL + "-" + HardCodeWording.HOME_MORE
							+ "-" + HardCodeWording.HOME_HYBRID_MORE2+"-"+ HardCodeWording.CONFIRM+ HardCodeWording.EVENT_CLICK, "MyBalanceVC"));
		}
	}

}
