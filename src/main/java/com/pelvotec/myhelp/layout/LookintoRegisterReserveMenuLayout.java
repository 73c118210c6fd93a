/*
 * Builds the form for looking up a reservation by phone number: a title, a phone input field, and
 * a cancel/confirm button pair inside a scrollable page. The form sits in contentLayout, the first
 * child of the vertical allLayout, so setDescAndRemindMessage appends its block below the buttons.
 * The input field accepts phone characters only, stays on one line, shows a Done key and takes at
 * most 10 characters. No listeners are attached here; the views are exposed as public fields.
 */
package com.pelvotec.myhelp.layout;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvotec.data.HardCodeWording;
import com.pelvotec.layout.utils.DescAndRemindLayout;
import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.layout.utils.FreeLayout;
import com.pelvotec.layout.utils.ISetMessage;
import com.pelvotec.layout.view.PageEditTextLayout;
import com.pelvotec.layout.view.PageTwoBtnsLayout;

/**
 * 提供預約狀況的ui整合layout
 */
public class LookintoRegisterReserveMenuLayout extends FreeLayout implements ISetMessage {

	public FreeLayout pageLayout;
	/**
	 * Holds contentLayout first and then any description block, stacked vertically.
	 */
	public LinearLayout allLayout; //包住所有layout
	public FreeLayout contentLayout;

	public FreeLayout phoneLayout;
	public FreeLayout phoneTitleLayout;
	public TextView phoneTitleText;

	public PageEditTextLayout phoneEditTextLayout;
	public PageTwoBtnsLayout cancelConfirmLayout;

	public LookintoRegisterReserveMenuLayout(Context mContext) {
		super(mContext);
		setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR);
		setPicSize(640, 960);
		setFreeLayoutFF();

		pageLayout = (FreeLayout) addFreeScrollView(new FreeLayout(mContext), FreeLayout.LayoutParams.MATCH_PARENT ,FreeLayout.LayoutParams.MATCH_PARENT);
		allLayout = (LinearLayout) pageLayout.addFreeView(new LinearLayout(mContext), FreeLayout.LayoutParams.MATCH_PARENT, FreeLayout.LayoutParams.WRAP_CONTENT);
		allLayout.setOrientation(LinearLayout.VERTICAL);

		contentLayout = (FreeLayout) pageLayout.addFreeLinearView(allLayout,new FreeLayout(mContext), FreeLayout.LayoutParams.MATCH_PARENT, FreeLayout.LayoutParams.WRAP_CONTENT);

		phoneLayout = (FreeLayout) contentLayout.addFreeView(new FreeLayout(mContext), FreeLayout.LayoutParams.MATCH_PARENT ,FreeLayout.LayoutParams.WRAP_CONTENT);
		// The title row is 542 wide, 80 high and centred, and the title text is centred vertically
		// inside it.
		phoneTitleLayout = (FreeLayout) phoneLayout.addFreeView(new FreeLayout(mContext), 542 ,80, new int[]{CENTER_HORIZONTAL});
		phoneTitleText = (TextView) phoneTitleLayout.addFreeView(new TextView(mContext), FreeLayout.LayoutParams.WRAP_CONTENT ,FreeLayout.LayoutParams.WRAP_CONTENT, new int[]{CENTER_VERTICAL});

		setFreeText(phoneTitleText, 3, 30, FETColor.TEXTVIEW_COLOR, HardCodeWording.INQUIREBOOK_PHONE);

		// The input field is full width, 100 high and anchored below the title row.
		phoneEditTextLayout = (PageEditTextLayout) phoneLayout.addFreeView(new PageEditTextLayout(mContext), FreeLayout.LayoutParams.MATCH_PARENT ,100, new int[]{CENTER_HORIZONTAL}, phoneTitleLayout, new int[]{BELOW});
		setFreeEditText(phoneEditTextLayout.editText, Color.BLACK, "");
		// TYPE_CLASS_PHONE makes the keyboard offer a phone-number keypad.
		phoneEditTextLayout.editText.setInputType(InputType.TYPE_CLASS_PHONE);
		phoneEditTextLayout.editText.setSingleLine(true);
		// On a single-line field, IME_ACTION_DONE shows a Done key instead of a newline.
		phoneEditTextLayout.editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
		// Caps the input at 10 characters. For example, pasting 12 digits into the empty field
		// keeps only the first 10.
		phoneEditTextLayout.editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});

		// Cancel comes first and confirm second; the pair is centred and anchored below
		// phoneLayout.
		cancelConfirmLayout = (PageTwoBtnsLayout) contentLayout.addFreeView(new PageTwoBtnsLayout(mContext,
				HardCodeWording.CANCEL, 2130837530, HardCodeWording.CONFIRM, 2130837534),
				FreeLayout.LayoutParams.WRAP_CONTENT, FreeLayout.LayoutParams.WRAP_CONTENT, new int[]{CENTER_HORIZONTAL}, phoneLayout, new int[]{BELOW});
	}

	/**
	 * Appends the DescAndRemindLayout to allLayout below the form. Each call adds another block.
	 */
	@Override
	public void setDescAndRemindMessage(String focusDesc, String focusRemind, WebViewClient mDescWebClient,
										WebViewClient mRemindWebClient) {
		DescAndRemindLayout mDescAndRemindLayout = new DescAndRemindLayout(mContext);
		mDescAndRemindLayout.setDescAndRemind(focusDesc, focusRemind,mDescWebClient, mRemindWebClient);

		allLayout.addView(mDescAndRemindLayout);
	}

}
