package com.pelvotec.layout.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * A RelativeLayout whose children are sized against a design picture (640 by 960 by default):
 * every width, height and margin given to the add and set methods is in picture units, scaled to
 * the screen by monitorWidth / picWidth. Negative sizes are the LayoutParams constants and pass
 * through unscaled. setPicSize must come before the views that it scales.
 */
public class FreeLayout extends RelativeLayout {
	public static final int FILL_PARENT = LayoutParams.MATCH_PARENT;
	public static final int MATCH_PARENT = LayoutParams.MATCH_PARENT;
	public static final int WRAP_CONTENT = LayoutParams.WRAP_CONTENT;
	public static final int FREE_MATCH_PARENT = LayoutParams.MATCH_PARENT;
	public static final int FREE_WRAP_CONTENT = LayoutParams.WRAP_CONTENT;

	protected Context mContext;
	protected int monitorWidth;
	protected int picWidth = 640;
	protected int picHeight = 960;

	public FreeLayout(Context context) {
		super(context);
		init(context);
	}

	public FreeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		mContext = context;
		monitorWidth = context.getResources().getDisplayMetrics().widthPixels;
		// callers size and space a new layout (getLayoutParams().height, setMargin) before adding it
		setLayoutParams(new ViewGroup.MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setPicSize(int width, int height) {
		picWidth = width;
		picHeight = height;
	}

	/** Picture units to pixels; the LayoutParams constants (negative) stay as they are. */
	public int getZoomSize(float size) {
		if (size < 0)
			return (int) size;
		return (int) (monitorWidth * size / picWidth);
	}

	public void setFreeLayoutFF() {
		setLayoutParams(new ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT));
	}

	public void setFreeLayoutFW() {
		setLayoutParams(new ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
	}

	public void setFreeLayoutWW() {
		setLayoutParams(new ViewGroup.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
	}

	public <T extends View> T addFreeView(T view, int width, int height) {
		return addFreeView(view, width, height, null, null, null);
	}

	public <T extends View> T addFreeView(T view, int width, int height, int... rules) {
		return addFreeView(view, width, height, rules, null, null);
	}

	public <T extends View> T addFreeView(T view, int width, int height, View anchor, int... anchorRules) {
		return addFreeView(view, width, height, null, anchor, anchorRules);
	}

	/**
	 * Adds the view with its size in picture units, its rules against this layout, and its rules
	 * against the anchor view (BELOW, RIGHT_OF, ...). An anchor with no id is given one.
	 */
	public <T extends View> T addFreeView(T view, int width, int height, int[] rules, View anchor, int... anchorRules) {
		LayoutParams params = new LayoutParams(getZoomSize(width), getZoomSize(height));
		if (rules != null)
			for (int rule : rules)
				params.addRule(rule);
		addAnchorRules(params, anchor, anchorRules);
		addView(view, params);
		return view;
	}

	/** Places the view against two anchors, for example below one view and right of another. */
	public <T extends View> T addFreeView(T view, int width, int height, View anchor, int[] anchorRules,
			View secondAnchor, int... secondAnchorRules) {
		addFreeView(view, width, height, null, anchor, anchorRules);
		addAnchorRules((LayoutParams) view.getLayoutParams(), secondAnchor, secondAnchorRules);
		return view;
	}

	/** Same as the two-anchor form, with rules against this layout as well. */
	public <T extends View> T addFreeView(T view, int width, int height, int[] rules, View anchor, int[] anchorRules,
			View secondAnchor, int... secondAnchorRules) {
		addFreeView(view, width, height, rules, anchor, anchorRules);
		addAnchorRules((LayoutParams) view.getLayoutParams(), secondAnchor, secondAnchorRules);
		return view;
	}

	private void addAnchorRules(LayoutParams params, View anchor, int[] anchorRules) {
		if (anchor == null || anchorRules == null)
			return;
		if (anchor.getId() == View.NO_ID)
			anchor.setId(View.generateViewId());
		for (int rule : anchorRules)
			params.addRule(rule, anchor.getId());
	}

	/** Adds a ScrollView of the given size and puts the layout inside it, as wide as the scroll. */
	public FreeLayout addFreeScrollView(FreeLayout layout, int width, int height) {
		return addFreeScrollView(layout, width, height, null);
	}

	public FreeLayout addFreeScrollView(FreeLayout layout, int width, int height, View anchor, int... anchorRules) {
		ScrollView scrollView = new ScrollView(mContext);
		addFreeView(scrollView, width, height, anchor, anchorRules);
		scrollView.addView(layout, new ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
		return layout;
	}

	/** Adds a HorizontalScrollView of the given size and puts the layout inside it. */
	public FreeLayout addFreeHorizontalScrollView(FreeLayout layout, int width, int height, View anchor, int... anchorRules) {
		HorizontalScrollView scrollView = new HorizontalScrollView(mContext);
		addFreeView(scrollView, width, height, anchor, anchorRules);
		scrollView.addView(layout, new ViewGroup.LayoutParams(WRAP_CONTENT, MATCH_PARENT));
		return layout;
	}

	/** A new view id, unique in the app, for a child that this layout's callers place by id. */
	public int getViewID() {
		return View.generateViewId();
	}

	/** Adds the view to a LinearLayout, sized in picture units. */
	public <T extends View> T addFreeLinearView(LinearLayout parent, T view, int width, int height) {
		parent.addView(view, new LinearLayout.LayoutParams(getZoomSize(width), getZoomSize(height)));
		return view;
	}

	public <T extends View> T addFreeLinearView(LinearLayout parent, T view, int width, int height, float weight) {
		parent.addView(view, new LinearLayout.LayoutParams(getZoomSize(width), getZoomSize(height), weight));
		return view;
	}

	/** Sets the view's margins in picture units; the view must already be in a layout. */
	public void setMargin(View view, int left, int top, int right, int bottom) {
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
		params.setMargins(getZoomSize(left), getZoomSize(top), getZoomSize(right), getZoomSize(bottom));
		view.setLayoutParams(params);
	}

	/** Picture-unit text size to sp, as FreeEditText.setTextSizeFitPx converts it. */
	public float getFreeTextSize(float size) {
		return getZoomSize(size) / mContext.getResources().getDisplayMetrics().scaledDensity / 1.3f;
	}

	public void setFreeText(TextView textView, int gravity, float size, int color, String text) {
		textView.setGravity(gravity);
		textView.setTextSize(getFreeTextSize(size));
		textView.setTextColor(color);
		textView.setText(text);
	}

	public void setFreeEditText(EditText editText, int color, String hint) {
		editText.setTextColor(color);
		editText.setHint(hint);
	}

	public void setFreeEditText(EditText editText, int color, float size, String hint) {
		editText.setTextSize(getFreeTextSize(size));
		setFreeEditText(editText, color, hint);
	}

	public void setEditText(EditText editText, int gravity, float size, int color, boolean singleLine) {
		editText.setGravity(gravity);
		editText.setTextSize(getFreeTextSize(size));
		editText.setTextColor(color);
		editText.setSingleLine(singleLine);
	}
}
