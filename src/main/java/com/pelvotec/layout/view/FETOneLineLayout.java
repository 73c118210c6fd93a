/*
 * Builds a one-line row as a vertical column: a top spacer, a row holding titleView and rightView,
 * and a bottom spacer. The constructor keeps references to the column, the spacers and both text
 * views. Later calls only restyle those views or change the column's children. Callers append
 * extra views with addNextView and resize or replace the spacers with removeTopSpilt and
 * removeBelowSpilt.
 */
package com.pelvotec.layout.view;

import android.content.Context;
import android.view.Gravity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.layout.utils.FreeLayout;

public class FETOneLineLayout extends FreeLayout{
	LinearLayout contentLayout;

	View topView;
	View belowView;
	TextView titleView;
	TextView rightView;

	public FETOneLineLayout(Context context) {
		super(context);
		contentLayout=(LinearLayout) addFreeView(new LinearLayout(context), -1, -2, new int[]{15});
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		topView=addFreeLinearView(contentLayout,new View(context), -1, 20);
		{
		FreeLayout parent=(FreeLayout) addFreeLinearView(contentLayout,new FreeLayout(context), 580, -2);

		titleView=(TextView) parent.addFreeView(new TextView(context), -2, -2, new int[]{1});

		rightView=(TextView) parent.addFreeView(new TextView(context), -2, -2, new int[]{11});
		}
		belowView=addFreeLinearView(contentLayout, new View(mContext), -1, 20);
		setMargin(titleView, 0, 0, 0, 0);
	}
	/**
	 * belowView is removed but stays referenced, so a later removeBelowSpilt appends its 5-high
	 * spacer after the added view.
	 */
	public void addNextView(View view){
		if(belowView!=null){
			contentLayout.removeView(belowView);
		}
		addFreeLinearView(contentLayout, view, -1, -2);
	}
	public void addNextView(View view,int width,int height){
		if(belowView!=null){
			contentLayout.removeView(belowView);
		}
		addFreeLinearView(contentLayout, view, width, height);
	}
	/**
	 * Replaces the 20-high bottom spacer with a 5-high one appended at the end of contentLayout.
	 */
	public void removeBelowSpilt(){
		contentLayout.removeView(belowView);
		belowView=addFreeLinearView(contentLayout,new View(mContext), -1, 5);
	}
	public void removeTopSpilt(){
		// Only the top spacer's layout params change; the zoomed 5 replaces the 20 it was built
		// with.
		topView.getLayoutParams().height=getZoomSize(5);
	}
	public void setEllipsizeEND(){
		// Long titles are cut with an ellipsis at the end; this takes effect when the title is
		// limited to one line, e.g. via setSingleLine(true).
		titleView.setEllipsize(TextUtils.TruncateAt.END);
	}
	public void setNoteText(String text, int color) {
	}
	public void setNoteText(String text, int size,int color) {
	}
	public void setRightText(String text, int color) {

		setFreeText(rightView, 5, 28, color, text);
	}
	public void setRightText(String text, int color,int margin) {

		setFreeText(rightView, 5, 28, color, text);
		setMargin(rightView, 0, 0, margin, 0);
	}
	public void setSingleLine(boolean isSingle){
		titleView.setSingleLine(isSingle);
	}
	public void setTitleText(String text) {
		setFreeText(titleView, 3, 28, FETColor.TEXTVIEW_COLOR, text);
	}
	public void setTitleTextAndColor(String text, int color) {
		setFreeText(titleView, 3, 28, color, text);
	}

}
