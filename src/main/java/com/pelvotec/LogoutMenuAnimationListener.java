package com.pelvotec;

import com.pelvotec.data.HardCodeWording;
import com.pelvotec.layout.view.HomeSildeMemuLayout.IAnimationListener;
import com.pelvotec.utils.CustomDialog;
import com.ixroria.event.EventTracker;

class LogoutMenuAnimationListener implements IAnimationListener {

	final LogoutMenuClickListener parent;

	LogoutMenuAnimationListener(LogoutMenuClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onAnimationDone(int option) {
		switch (option) {
		case 0:
			parent.pelvoTecVC.layout.slideMenu.loginTextLayout.setEnabled(false);
			parent.pelvoTecVC.layout.topLeftLayout.setEnabled(false);
			parent.pelvoTecVC.layout.slideMenu.loginTextLayout.setEnabled(false);
			break;
		default:

			parent.pelvoTecVC.layout.slideMenu.loginTextLayout.setEnabled(true);
			parent.pelvoTecVC.layout.topLeftLayout.setEnabled(true);

			if (!parent.pelvoTecVC.toDoLogin()) {
				//日志跟踪
				EventTracker.track(parent.pelvoTecVC.idViewData.getSelectUserData(),
						HardCodeWording.EVENT_LEFT_SLIDE + HardCodeWording.HOME_LOGOUT + HardCodeWording.EVENT_CLICK);

				// The title is empty and the logout confirmation wording is the message.
				CustomDialog logoutcDialog = new CustomDialog(parent.pelvoTecVC, "", HardCodeWording.LOGOUT_COMFIRM);

				logoutcDialog.setRightButton(HardCodeWording.CONFIRM, new LogoutConfirmListener(this));
				logoutcDialog.setLeftButton(HardCodeWording.CANCEL, new LogoutCancelListener(this));
				logoutcDialog.showDialog();
			} else {
				//日志跟踪
				EventTracker.track(parent.pelvoTecVC.idViewData.getSelectUserData(),
						HardCodeWording.EVENT_LEFT_SLIDE + HardCodeWording.HOME_LOGIN_OR_REGISTRY + HardCodeWording.EVENT_CLICK);
			}
			break;
		}
	}
}
