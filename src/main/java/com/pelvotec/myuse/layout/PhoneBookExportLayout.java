/*
 * An otherwise empty layout whose only setup is filling its background with the exposed tabColor,
 * a fixed FETColor value.
 */
package com.pelvotec.myuse.layout;

import android.content.Context;

import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.layout.utils.FreeLayout;

public class PhoneBookExportLayout extends FreeLayout{
	public final int tabColor = FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR_2;
	public PhoneBookExportLayout(Context context) {
		super(context);
		setBackgroundColor(tabColor);
	}
}
