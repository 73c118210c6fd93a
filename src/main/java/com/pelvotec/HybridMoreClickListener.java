/*
 * Wraps the PelvoTecVC screen so HybridMoreConfirmListener can reach it and its idViewData through
 * its parent field.
 */
package com.pelvotec;

import android.view.View;

import com.ixroria.layout.SingleClickListener;

class HybridMoreClickListener extends SingleClickListener {

	final PelvoTecVC pelvoTecVC;

	HybridMoreClickListener(PelvoTecVC pelvoTecVC) {
		this.pelvoTecVC = pelvoTecVC;
	}

	@Override
	public void onSingleClick(View v) {
	}
}
