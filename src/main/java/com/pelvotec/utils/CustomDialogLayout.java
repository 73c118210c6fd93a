/*
 * Builds in code the fixed view tree that CustomDialog fills in. A white page holds a title,
 * message, text field, a scrolling radio-group list, a spacer and a row of two icon-and-text
 * buttons split by a thin gap. Each section is stacked below the previous one inside pageLayout.
 * Every part CustomDialog touches is a public field, so it can set texts, visibility, icons and
 * listeners directly. Nothing here attaches listeners or real content.
 */
package com.pelvotec.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.layout.utils.FreeEditText;
import com.pelvotec.layout.utils.FreeLayout;
import com.pelvotec.layout.utils.TextFitSize;

public class CustomDialogLayout extends FreeLayout{
	/**
	 * Sizes handed to the FreeLayout helpers: the dialog width, the button height, the body and
	 * button text sizes, and the square icon edge.
	 */
	final int dialogWidth = 580;
	final int btnHeight = 88; 
	final int fontSize = 28;
	final int btnFontSize = 36;
	final int iconSize = 88;
	/**
	 * Public so CustomDialog can reach each view. The positive views form the left button and the
	 * negative views the right one.
	 */
	public FreeLayout pageLayout; 
	public FreeLayout titleTextLayout; 
	public TextView titleText;
	public FreeLayout messageTextLayout; 
	public TextView messageText;
	public FreeLayout customEditTextLayout; 
	public FreeEditText customEditText;
	public FreeLayout listViewLayout; 
	public FreeLayout listView; 
	public RadioGroup listRadioGroup;
	public FreeLayout paddingLayout; 
	public LinearLayout buttonsLayout;
	public FreeLayout positiveBtnLayout;
	public FreeLayout positiveBtnContentLayout;
	public FreeLayout positiveBtnIconLayout;
	public ImageView positiveBtnIcon;
	public FreeLayout positiveBtnTextLayout;
	public TextView positiveBtnText;
	public FreeLayout buttonGapLayout;
	public FreeLayout negativeBtnLayout;
	public FreeLayout negativeBtnContentLayout;
	public FreeLayout negativeBtnIconLayout;
	public ImageView negativeBtnIcon;
	public FreeLayout negativeBtnTextLayout;
	public TextView negativeBtnText;
	public CustomDialogLayout(Context context) {
		super(context);
		setBackgroundColor(Color.WHITE);
		// Page Layout
		pageLayout = (FreeLayout) addFreeView(new FreeLayout(context), dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT, new int[] {ALIGN_PARENT_TOP, CENTER_HORIZONTAL});
		// TitleText Layout
		titleTextLayout = (FreeLayout) pageLayout.addFreeView(new FreeLayout(context), dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT, new int[] {ALIGN_PARENT_TOP, CENTER_HORIZONTAL});
		// TitleText
		titleText = (TextView) titleTextLayout.addFreeView(new TextView(context), dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT, new int[] {CENTER_IN_PARENT});
		// The title is centered horizontally across the full dialog width and starts empty.
		setFreeText(titleText, Gravity.CENTER_HORIZONTAL, fontSize, FETColor.TEXTVIEW_COLOR, "");
		// Applied after setFreeText, so any size or color in the Large appearance takes effect
		// over those set just above.
		titleText.setTextAppearance(context, android.R.style.TextAppearance_Large); 
		
		// MessageText Layout
		messageTextLayout = (FreeLayout) pageLayout.addFreeView(new FreeLayout(context), dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT, titleTextLayout, new int[] {BELOW});
		// MessageText
		messageText = (TextView) messageTextLayout.addFreeView(new TextView(context), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, new int[] {CENTER_IN_PARENT});
		setFreeText(messageText, Gravity.LEFT, fontSize, FETColor.TEXTVIEW_COLOR, "");
		// Margins of 40 on both sides keep the left-aligned message text off the dialog edges.
		setMargin(messageText, 40, 0, 40, 0);
		messageText.setTextAppearance(context, android.R.style.TextAppearance_Large); 
		
		// EditText Layout
		customEditTextLayout = (FreeLayout) pageLayout.addFreeView(new FreeLayout(context), dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT, messageTextLayout, new int[] {BELOW});
		// EditText
		customEditText = (FreeEditText) customEditTextLayout.addFreeView(new FreeEditText(context), 420, ViewGroup.LayoutParams.WRAP_CONTENT, new int[] {CENTER_IN_PARENT});
		// The field added just above is 420 wide, narrower than the dialog and centered in its
		// row, with its text starting at the left.
		customEditText.setGravity(Gravity.LEFT);
		// The field's size comes from TextFitSize rather than setFreeText, but uses the same
		// fontSize as the other body text.
		customEditText.setTextSize(TextFitSize.setTextSizeFitSp(mContext, fontSize));
		customEditText.setTextColor(FETColor.TEXTVIEW_COLOR);
		customEditText.setBackgroundResource(2130903059);
		customEditText.setTextAppearance(context, android.R.attr.textAppearanceLarge); 
		
		// ListView Layout
		listViewLayout = (FreeLayout) pageLayout.addFreeView(new FreeLayout(context), dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT, customEditTextLayout, new int[] {BELOW});
		// The list is a scroll view whose content is a vertical RadioGroup. CustomDialog adds the
		// items and dividers to listRadioGroup and may fix listViewLayout's height.
		listView = listViewLayout.addFreeScrollView(new FreeLayout(context), dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
		listRadioGroup = (RadioGroup) listView.addFreeView(new RadioGroup(context), dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT, new int[] {CENTER_IN_PARENT});
		listRadioGroup.setOrientation(RadioGroup.VERTICAL);
		
		// A 40-high spacer between the list and the buttons; CustomDialog hides it in list mode.
		paddingLayout = (FreeLayout) pageLayout.addFreeView(new FreeLayout(context), dialogWidth, 40, new int[] {CENTER_HORIZONTAL}, listViewLayout, new int[] {BELOW});
		
		buttonsLayout = (LinearLayout) pageLayout.addFreeView(new LinearLayout(context), dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT, new int[] {CENTER_HORIZONTAL}, paddingLayout, new int[] {BELOW});
		// Turning off baseline alignment lines the button cells up by their boxes rather than by
		// the text inside them.
		buttonsLayout.setBaselineAligned(false);
		// PositiveBtn Layout
		positiveBtnLayout = (FreeLayout) pageLayout.addFreeLinearView(buttonsLayout, new FreeLayout(context), 0, btnHeight, 134.0F);
		// PositiveBtn Content Layout
		positiveBtnContentLayout = (FreeLayout) positiveBtnLayout.addFreeView(new FreeLayout(context), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, new int[] {CENTER_IN_PARENT});
		// PositiveBtn Icon Layout
		positiveBtnIconLayout = (FreeLayout) positiveBtnContentLayout.addFreeView(new FreeLayout(context), iconSize, iconSize, new int[] {ALIGN_PARENT_LEFT, CENTER_VERTICAL});
		// PositiveBtn Icon
		positiveBtnIcon = (ImageView) positiveBtnIconLayout.addFreeView(new ImageView(context), iconSize, iconSize, new int[] {CENTER_IN_PARENT});
		// PositiveBtn Text Layout
		positiveBtnTextLayout = (FreeLayout) positiveBtnContentLayout.addFreeView(new FreeLayout(context), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, new int[] {CENTER_VERTICAL}, positiveBtnIconLayout, new int[] {RIGHT_OF});
		// PositiveBtn Text
		positiveBtnText = (TextView) positiveBtnTextLayout.addFreeView(new TextView(context), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, new int[] {CENTER_IN_PARENT});
		// PositiveBtn space Layout
		positiveBtnContentLayout.addFreeView(new FreeLayout(context), 40, ViewGroup.LayoutParams.MATCH_PARENT, new int[] {CENTER_VERTICAL}, positiveBtnTextLayout, new int[] {RIGHT_OF});
		
		// Each button centers a content group made of an icon, the text to its right and a 40-wide
		// spacer after the text. CustomDialog sets the icon through its background drawable.
		positiveBtnLayout.setBackgroundColor(FETColor.BTN_COLOR);
		setFreeText(positiveBtnText, Gravity.CENTER, btnFontSize, FETColor.BTN_TEXT_COLOR, "");
		
		// The gap gets factor 2 between two buttons of width 0 and factor 134 each, so the buttons
		// stay equal. CustomDialog hides it whenever either button has no label.
		buttonGapLayout = (FreeLayout) pageLayout.addFreeLinearView(buttonsLayout, new FreeLayout(context), 0, btnHeight, 2);
		
		// NegativeBtn Layout
		negativeBtnLayout = (FreeLayout) pageLayout.addFreeLinearView(buttonsLayout, new FreeLayout(context), 0, btnHeight, 134.0F);
		// NegativeBtn Content Layout
		negativeBtnContentLayout = (FreeLayout) negativeBtnLayout.addFreeView(new FreeLayout(context), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, new int[] {CENTER_IN_PARENT});
		// NegativeBtn Icon Layout
		negativeBtnIconLayout = (FreeLayout) negativeBtnContentLayout.addFreeView(new FreeLayout(context), iconSize, iconSize, new int[] {ALIGN_PARENT_LEFT, CENTER_VERTICAL});
		// NegativeBtn Icon
		negativeBtnIcon = (ImageView) negativeBtnIconLayout.addFreeView(new ImageView(context), iconSize, iconSize, new int[] {CENTER_IN_PARENT});
		// NegativeBtn Text Layout
		negativeBtnTextLayout = (FreeLayout) negativeBtnContentLayout.addFreeView(new FreeLayout(context), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, new int[] {CENTER_VERTICAL}, negativeBtnIconLayout, new int[] {RIGHT_OF});
		// NegativeBtn Text
		negativeBtnText = (TextView) negativeBtnTextLayout.addFreeView(new TextView(context), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, new int[] {CENTER_IN_PARENT});
		// NegativeBtn space Layout
		negativeBtnContentLayout.addFreeView(new FreeLayout(context), 40, ViewGroup.LayoutParams.MATCH_PARENT, new int[] {CENTER_VERTICAL}, negativeBtnTextLayout, new int[] {RIGHT_OF});

		// The right button mirrors the left one view for view, with the same background and text
		// styling.
		negativeBtnLayout.setBackgroundColor(FETColor.BTN_COLOR);
		setFreeText(negativeBtnText, Gravity.CENTER, btnFontSize, FETColor.BTN_TEXT_COLOR, "");
	}
}
