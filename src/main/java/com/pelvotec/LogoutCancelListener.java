/*
 * Records a left-slide logout cancel event for the selected user when the logout confirmation is
 * dismissed. It reaches the screen through two parent links and calls no logout method.
 */
package com.pelvotec;

import com.pelvotec.data.HardCodeWording;
import com.pelvotec.utils.CustomDialog.IDialogBack;
import com.ixroria.event.EventTracker;

class LogoutCancelListener implements IDialogBack {

	private final LogoutMenuAnimationListener parent;

	LogoutCancelListener(LogoutMenuAnimationListener parent) {
		this.parent = parent;
	}

	@Override
	public void onclick(String result) {
		//日志跟踪
		EventTracker.track(parent.parent.pelvoTecVC.idViewData.getSelectUserData(),
				HardCodeWording.EVENT_LEFT_SLIDE + HardCodeWording.HOME_LOGOUT + "-" + HardCodeWording.CANCEL + HardCodeWording.EVENT_CLICK);
	}
}
