/*
 * Records a more-menu cancel event under the bill wording for the selected user when the more
 * dialog is cancelled. It ignores the result string and does nothing else.
 */
package com.pelvotec;

import com.pelvotec.data.HardCodeWording;
import com.pelvotec.utils.CustomDialog.IDialogBack;
import com.ixroria.event.EventTracker;

class MoreCancelListener implements IDialogBack {
	
	private final MoreClickListener parent;

	MoreCancelListener(MoreClickListener parent) {
		this.parent=parent;
	}

	@Override
	public void onclick(String result) {
		// 日志跟踪
		EventTracker.track(
				parent.pelvoTecVC.idViewData.getSelectUserData(),
				HardCodeWording.MY_BILL + "-"
						+ HardCodeWording.HOME_MORE + "-"+ HardCodeWording.CANCEL + HardCodeWording.EVENT_CLICK);
	}
}
