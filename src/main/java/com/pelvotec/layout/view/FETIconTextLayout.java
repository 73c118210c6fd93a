/*
 * Builds a form row as a vertical column. The column holds a top spacer, then a header row with a
 * colored 20x20 square, titleView, noteView and rightView. Below that come a bottom spacer and a
 * second row holding downView and an empty FreeLayout placed relative to it. The constructor
 * creates the children once, so the setters only change text, colors and sizes on them. Callers
 * append extra content with addNextView, which first drops the bottom spacer. removeTopSpilt and
 * removeBelowSpilt resize or replace the spacers after construction.
 */
package com.pelvotec.layout.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.layout.utils.FreeLayout;

public class FETIconTextLayout extends FreeLayout{
	LinearLayout contentLayout;
	FreeLayout freeLayout;

	View topView;
	View iconView;
	View belowView;
	
	TextView titleView;
	TextView noteView;
	TextView rightView;
	TextView downView;

	public FETIconTextLayout(Context context, int color) {
		super(context);
		// contentLayout is the column that every row and spacer is appended to, so addNextView and
		// the spacer methods work by adding and removing its children.
		contentLayout=(LinearLayout) addFreeView(new LinearLayout(context), -1, -2, new int[]{15});
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		// Top spacer, built 20 high; removeTopSpilt later shrinks it to getZoomSize(5).
		topView=addFreeLinearView(contentLayout,new View(context), -1, 20);
		// the icon is only a local view; the iconView field stays unset
		View icon;
		{
		FreeLayout parent=(FreeLayout) addFreeLinearView(contentLayout,new FreeLayout(context), 580, -2);

		icon=parent.addFreeView(new View(context), 20, 20, new int[]{10,9});
		icon.setBackgroundColor(color);
		titleView=(TextView) parent.addFreeView(new TextView(context), -2, -2, icon,new int[]{1});
		noteView=(TextView) parent.addFreeView(new TextView(context), -2, -2, titleView,new int[]{1});
		rightView=(TextView) parent.addFreeView(new TextView(context), -2, -2, new int[]{11});
		}
		// Bottom spacer: addNextView removes it so appended views follow the header row directly,
		// and removeBelowSpilt swaps it for a thinner one.
		belowView=addFreeLinearView(contentLayout, new View(mContext), -1, 20);
		{
		FreeLayout parent=(FreeLayout) addFreeLinearView(contentLayout,new FreeLayout(context), 580, -2);
		// downView and freeLayout are built with height 0, so this row takes no space until
		// setDownText makes downView wrap its text or setDownTextBottom gives freeLayout a height.
		downView=(TextView) parent.addFreeView(new TextView(context), -2, 0, new int[]{9});
		freeLayout=(FreeLayout) parent.addFreeView(new FreeLayout(context), -2, 0, downView,new int[]{3});
		}
		
		setMargin(icon, 0, 13, 0, 0);
		setMargin(titleView, 20, 0, 0, 0);
		setMargin(noteView, 24, 0, 0, 0);
		setMargin(downView, 40, 0, 0, 0);
	}
	/**
	 * belowView is removed but stays referenced, so a later removeBelowSpilt appends its 5-high
	 * spacer after the added view, at the very end of the column.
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
	 * The replacement spacer is appended at the end of contentLayout, so it lands after any views
	 * already added through addNextView.
	 */
	public void removeBelowSpilt(){
		contentLayout.removeView(belowView);
		belowView=addFreeLinearView(contentLayout,new View(mContext), -1, 5);
	}
	public void removeTopSpilt(){
		topView.getLayoutParams().height=getZoomSize(5);
	}
	public void setDownText(String text) {
		// -2 is ViewGroup.LayoutParams.WRAP_CONTENT, letting the row grow from its constructed
		// height of 0 to fit the text.
		downView.getLayoutParams().height=-2;
		
		setFreeText(downView, 3, 28, FETColor.TEXTVIEW_COLOR, text);
	}
	public void setDownText(String text,int width) {
		downView.getLayoutParams().height=-2;
		// The width is scaled with getZoomSize, e.g. width 300 becomes getZoomSize(300), and the
		// height still wraps the text.
		downView.getLayoutParams().width=getZoomSize(width);
		setFreeText(downView, 3, 28, FETColor.TEXTVIEW_COLOR, text);
	}
	public void setDownTextBottom() {
		freeLayout.getLayoutParams().height=20;
	}

	public void setDownTextBottom(int color) {
		setMargin(downView, 40, 0, 0, 20);
	}
	public void setDownTextSingleLine(boolean isSingle){
		downView.setSingleLine(isSingle);
	}
	public void setIconColor(int color){
		if(iconView!=null){
			iconView.setBackgroundColor(color);
		}
	}
	public void setNoteText(String text, int color) {
		setFreeText(noteView, 3, 28, color, text);
		// Also recolors the icon, which only takes effect when iconView is non-null.
		setIconColor(color);
	}
	public void setNoteText(String text, int size,int color) {
		// The caller's size replaces the fixed 28 of the two-argument overload, and the second
		// argument changes from 3 to 19.
		setFreeText(noteView, 19, size, color, text);
		setIconColor(color);
	}
	public void setRightText(String text, int color) {

		setFreeText(rightView, 5, 28, color, text);
	}
	public void setRightText(String text, int color,int margin) {

		setFreeText(rightView, 5, 28, color, text);
		setMargin(rightView, 0, 0, margin, 0);
	}
	public void setTitleText(String text) {
		setFreeText(titleView, 3, 28, FETColor.TEXTVIEW_COLOR, text);
	}
	public void setTitleTextAndColor(String text, int color) {
		setFreeText(titleView, 3, 28, color, text);
	}
	public void setTitleTextSingleLine(boolean isSingle){
		titleView.setSingleLine(isSingle);
	}
	public void setTitleWight(int width){
		titleView.setWidth(width);
	}
}
