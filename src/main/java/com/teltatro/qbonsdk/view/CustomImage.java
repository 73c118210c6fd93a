package com.teltatro.qbonsdk.view;

import android.content.Context;
import android.widget.ImageView;

/**
 * An image placed by the module's free layouts: a background resource (0 for none), or a normal and a
 * pressed resource that it switches between on touch.
 */
public class CustomImage extends ImageView {

	public CustomImage(Context context, int resId) {
		super(context);
		if (resId != 0) setBackgroundResource(resId);
	}

	public CustomImage(Context context, int normalResId, int pressedResId) {
		super(context);
		setBackgroundDrawable(CustomFreeTextView.states(context, normalResId, pressedResId));
	}
}
