/*
 * On a single click, hides the slide menu. Once the animation reports back,
 * LogoutMenuAnimationListener decides between logout and login handling.
 */
package com.pelvotec;

import android.view.View;

import com.ixroria.layout.SingleClickListener;

class LogoutMenuClickListener extends SingleClickListener {

	final PelvoTecVC pelvoTecVC;

	LogoutMenuClickListener(PelvoTecVC pelvoTecVc) {
		super();
		this.pelvoTecVC = pelvoTecVc;
	}

	@Override
	public void onSingleClick(View v) {
		pelvoTecVC.layout.slideMenu.hide(new LogoutMenuAnimationListener(this));
	}

}
