/*
 * Handles the hide animation that MenuHideClickListener starts. Option 0 disables the top-left
 * control, and any other option re-enables it and opens LoginVC.
 */
package com.pelvotec;

import com.pelvotec.layout.view.HomeSildeMemuLayout.IAnimationListener;
import com.pelvotec.pagetools.PageTransManager;

import java.util.HashMap;

class MenuHideAnimationListener implements IAnimationListener {

	private final MenuHideClickListener parent;

	MenuHideAnimationListener(MenuHideClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onAnimationDone(int option) {
		switch (option) {
		case 0:
			parent.pelvoTecVC.layout.topLeftLayout.setEnabled(false);
			break;
		default:
			parent.pelvoTecVC.layout.topLeftLayout.setEnabled(true);

			// LoginVC gets isIdViewSwitch=Y as an extra parameter in the changeview URL, whose
			// event label is empty.
			HashMap<String, String> idViewMap = new HashMap<String, String>();
			idViewMap.put("isIdViewSwitch", "Y");
			PageTransManager.toTrans(parent.pelvoTecVC, parent.pelvoTecVC.idViewData,
					PageTransManager.buildTransURL("changeview", "", "LoginVC", idViewMap));

			break;
		}
	}
}
