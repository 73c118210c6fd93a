package com.teltatro.qbonsdk.view;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * A view that keeps its normal and pressed background drawables, so ViewUtil can swap them on
 * touch and BaseFragment can release them when the screen goes away.
 */
public interface ICustomSet {
	void destroyDrawable();

	Drawable getDrawable();

	Drawable getPressDrawable();

	View getView();

	void setDrawable(Drawable drawable);

	void setPressDrawable(Drawable drawable);
}
