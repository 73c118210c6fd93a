/*
 * Draws its text turned a quarter turn. onMeasure measures with the width and height specs swapped
 * and then swaps the result back, and onDraw rotates the canvas before drawing the layout.
 * Coloured substrings are applied as spans, and two setters turn a pixel size into sp.
 */
package com.pelvotec.layout.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.TextView;

import java.util.ArrayList;

public class VerticleFreeTextView extends TextView {
	private Context mContext;
	private float sdtDensity = 1.5f;
	/**
	 * Divisor in setTextSizeFitSp, so it must be nonzero.
	 */
	private int picSize = 640;

	/**
	 * Set only in the constructor: true reads top to bottom, false reads bottom to top.
	 */
	private boolean topDown;

	public VerticleFreeTextView(final Context context) {
		super(context);
		mContext = context;

		final int gravity = getGravity();
		// A bottom vertical gravity becomes top and the horizontal bits are kept; the bottom
		// choice lives on only as topDown = false.
		if (Gravity.isVertical(gravity)
				&& (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) {
			setGravity((gravity & Gravity.HORIZONTAL_GRAVITY_MASK)
					| Gravity.TOP);
			topDown = false;
		} else
			topDown = true;

		setPadding(0, 0, 0, 0);
	}

	private float px2sp(final float pxValue) {
		// Example: 39 px at scaledDensity 3.0 gives 39 / 3 / 1.3 = 10.
		return (pxValue
				/ mContext.getResources().getDisplayMetrics().scaledDensity / 1.3f);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		TextPaint textPaint = getPaint();
		textPaint.setColor(getCurrentTextColor());
		textPaint.drawableState = getDrawableState();

		canvas.save();

		// Each rotation turns about the origin, so the canvas is first moved to the right edge
		// (90) or to the bottom (270) to keep the text inside the view.
		if (topDown) {
			canvas.translate(getWidth(), 0);
			canvas.rotate(90);
		} else {
			canvas.translate(0, getHeight());
			canvas.rotate(270);
		}

		canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());

		getLayout().draw(canvas);
		canvas.restore();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
	}

	public void setPicSize(int picSize) {
		this.picSize = picSize;
	}

	public void setSubTextColor(int srcStartNum, int srtEndNum, int color) {
		String showText = getText().toString();
		// The end index is inclusive: on "ABCDEF", 1 and 3 colour "BCD", and an end past the text
		// is clamped. getText() becomes a plain String, so any earlier spans are dropped.
		srtEndNum = Math.min(showText.length(), srtEndNum + 1);
		SpannableStringBuilder builder = new SpannableStringBuilder(showText);
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
		builder.setSpan(colorSpan, srcStartNum, srtEndNum,
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		setText(builder);
	}

	public void setSubTextColor(String showText, int srcStartNum,
			int srtEndNum, int color) {
		srtEndNum = Math.min(showText.length(), srtEndNum + 1);
		SpannableStringBuilder builder = new SpannableStringBuilder(showText);
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
		builder.setSpan(colorSpan, srcStartNum, srtEndNum,
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		setText(builder);
	}

	public void setSubTextColor(String showText, String subString, int color) {
		// Only the first occurrence is coloured; if the substring is absent, the text is set
		// without a span.
		if (showText.contains(subString)) {
			int index = showText.indexOf(subString);
			SpannableStringBuilder builder = new SpannableStringBuilder(
					showText);
			ForegroundColorSpan redSpan = new ForegroundColorSpan(color);
			builder.setSpan(redSpan, index, index + subString.length(),
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			setText(builder);

		} else {
			setText(showText);
		}
	}

	public void setSubTextColor(String showText,
			ArrayList<StringColor> stringColorList) {
		SpannableStringBuilder builder = new SpannableStringBuilder(showText);
		// Each entry colours only its first occurrence, and absent substrings are skipped.
		for (StringColor stringColor : stringColorList) {
			if (showText.contains(stringColor.string)) {
				int index = showText.indexOf(stringColor.string);
				ForegroundColorSpan redSpan = new ForegroundColorSpan(
						stringColor.Color);
				builder.setSpan(redSpan, index, index
						+ stringColor.string.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			}
		}

		setText(builder);
	}

	public void setTextSizeFitPx(float realSizeinPx) {
		super.setTextSize(px2sp(realSizeinPx) - 1);
	}

	public void setTextSizeFitSp(float picTextSize) {
		DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
		int realWidth = dm.widthPixels;
		// With a screen 1080 px wide, picTextSize 20 and picSize 640: 1080 * 30 / 640 = 50.625 px,
		// which is about 12.98 sp at scaledDensity 3.0.
		float tempSize = (realWidth * (sdtDensity * picTextSize)) / picSize;
		super.setTextSize(px2sp(tempSize));
	}

	public static class StringColor {
		public String string;
		public int Color;
		public  StringColor(String string, int Color){
			this.string = string;
			this.Color = Color;
		}
	}
}
