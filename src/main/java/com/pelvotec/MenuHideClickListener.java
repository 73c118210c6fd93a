/*
 * On a single click, hides the slide menu and hands the animation result to
 * MenuHideAnimationListener, which may then open the login page.
 */
package com.pelvotec;

import android.view.View;

import com.ixroria.layout.SingleClickListener;

class MenuHideClickListener extends SingleClickListener {

	final PelvoTecVC pelvoTecVC;

	MenuHideClickListener(PelvoTecVC pelvoTecVc) {
		this.pelvoTecVC = pelvoTecVc;
	}

	@Override
	public void onSingleClick(View v) {
		pelvoTecVC.layout.slideMenu.hide(new MenuHideAnimationListener(this));
	}

}
