/*
 * Close button: a 50-square close icon, vertically centred at the left of a CustomFreeLayout, with
 * no click handling of its own.
 */
package com.teltatro.qbonsdk.view.layout;

import android.content.Context;
import android.widget.RelativeLayout;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.view.CustomImage;

public class CloseLayout extends CustomFreeLayout {

	private CustomImage closeImage;

	public CloseLayout(Context context) {

		super(context, 0);

		closeImage = (CustomImage) addFreeView(
				new CustomImage(context, R.drawable.qbon_btn_nav_close), 50, 50,
				new int[] { RelativeLayout.CENTER_VERTICAL });
	}

}
