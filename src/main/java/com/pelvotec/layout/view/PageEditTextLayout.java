/*
 * Centres a 580-by-76 text field with a stock background inside a transparent full-width row 100
 * units tall; callers read or set its text through the public editText and can style the row
 * through editLayout.
 */
package com.pelvotec.layout.view;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.pelvotec.R;
import com.pelvotec.layout.utils.FreeEditText;
import com.pelvotec.layout.utils.FreeLayout;

public class PageEditTextLayout extends FreeLayout {

	public FreeEditText editText;
	public FreeLayout editLayout;
	public PageEditTextLayout(Context context) {
		super(context);

		editLayout = (FreeLayout) addFreeView(new FreeLayout(mContext), ViewGroup.LayoutParams.MATCH_PARENT, 100, new int[] { RelativeLayout.CENTER_IN_PARENT });
		editLayout.setBackgroundColor(Color.TRANSPARENT);
		editText = (FreeEditText) editLayout.addFreeView(new FreeEditText(mContext), 580, 76, new int[] { RelativeLayout.CENTER_IN_PARENT });
		editText.setTextSizeFitSp(28);
		editText.setBackgroundResource(R.drawable.edit_text_stock_bg);		
	}
}
