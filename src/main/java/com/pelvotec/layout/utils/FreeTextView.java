package com.pelvotec.layout.utils;

import android.content.Context;
import android.widget.TextView;

/**
 * The TextView that FreeLayout screens add; FreeLayout.setFreeText sizes its text against the
 * layout's design picture.
 */
public class FreeTextView extends TextView {
	public FreeTextView(Context context) {
		super(context);
	}
}
