/*
 * Logs the user out through the screen when the logout confirmation is accepted, then records the
 * left-slide logout confirm event.
 */
package com.pelvotec;

import com.pelvotec.data.HardCodeWording;
import com.pelvotec.utils.CustomDialog.IDialogBack;
import com.ixroria.event.EventTracker;

class LogoutConfirmListener implements IDialogBack {

	private final LogoutMenuAnimationListener parent;

	LogoutConfirmListener(LogoutMenuAnimationListener parent) {
		this.parent = parent;
	}

	@Override
	public void onclick(String result) {
		// Tracking comes after this call, so getSelectUserData is read only after doLogOut has
		// returned.
		parent.parent.pelvoTecVC.doLogOut();
		//日志跟踪
		EventTracker.track(parent.parent.pelvoTecVC.idViewData.getSelectUserData(),
				HardCodeWording.EVENT_LEFT_SLIDE + HardCodeWording.HOME_LOGOUT + "-" + HardCodeWording.CONFIRM + HardCodeWording.EVENT_CLICK);
	}
}
