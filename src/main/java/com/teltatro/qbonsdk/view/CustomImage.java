package com.teltatro.qbonsdk.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.teltatro.qbonsdk.util.ViewUtil;

/**
 * An image placed by the module's free layouts: a background resource (0 for none), or a normal and a
 * pressed resource that it switches between on touch.
 */
public class CustomImage extends ImageView implements ICustomSet {
	private Drawable drawable;
	private Drawable pressDrawable;

	public CustomImage(Context context, int resId) {
		super(context);
		if (resId != 0) setBackgroundResource(resId);
	}

	public CustomImage(Context context, int normalResId, int pressedResId) {
		super(context);
		setBackgroundDrawable(CustomFreeTextView.states(context, normalResId, pressedResId));
	}

	// ICustomSet, as ViewUtil.setCustom and BaseFragment use it (the drawables set as background)
	@Override
	public void destroyDrawable() {
		ViewUtil.recycle(drawable);
		ViewUtil.recycle(pressDrawable);
	}

	@Override
	public Drawable getDrawable() {
		return drawable;
	}

	@Override
	public Drawable getPressDrawable() {
		return pressDrawable;
	}

	@Override
	public View getView() {
		return this;
	}

	@Override
	public void setDrawable(Drawable drawable) {
		this.drawable = drawable;
	}

	@Override
	public void setPressDrawable(Drawable drawable) {
		pressDrawable = drawable;
	}
}
