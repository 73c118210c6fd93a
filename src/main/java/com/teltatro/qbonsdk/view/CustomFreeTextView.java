package com.teltatro.qbonsdk.view;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;

import com.pelvotec.layout.utils.FreeTextView;

/**
 * A text view of the module's free layouts with a background resource (0 for none), or a normal and a
 * pressed resource that it switches between on touch.
 */
public class CustomFreeTextView extends FreeTextView {

	public CustomFreeTextView(Context context, int resId) {
		super(context);
		if (resId != 0) setBackgroundResource(resId);
	}

	public CustomFreeTextView(Context context, int normalResId, int pressedResId) {
		super(context);
		setBackgroundDrawable(states(context, normalResId, pressedResId));
	}

	static StateListDrawable states(Context context, int normalResId, int pressedResId) {
		StateListDrawable states = new StateListDrawable();
		states.addState(new int[] {android.R.attr.state_pressed}, context.getResources().getDrawable(pressedResId));
		states.addState(new int[0], context.getResources().getDrawable(normalResId));
		return states;
	}
}
