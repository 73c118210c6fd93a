package com.ixroria.layout;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvotec.data.HardCodeWording;
import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.layout.utils.FreeLayout;
import com.pelvotec.layout.view.PageTwoBtnsLayout;

/**
 * The legacy log-in form: a phone number tab and an ID number tab, the account and password
 * fields, the keep-me-logged-in box, the cancel and log-in buttons, the links to a forgotten
 * password and to joining, and a VIP greeting that covers the form once a VIP has logged in.
 * Sizes are in the 640 by 960 picture units of the other legacy layouts.
 */
public class FETLoginLayout extends FreeLayout {
	private static final int TAB_ON = FETColor.MYBILL_TITLE_COLOR;
	private static final int TAB_OFF = Color.GRAY;

	public TextView phoneTabButton;
	public TextView idTabButton;
	public TextView closeButton;
	public EditText accountInput;
	public EditText passwordInput;
	public View is30DayButton;
	public PageTwoBtnsLayout titleBar;
	public FreeLayout forgetPasswordRow;
	public TextView forgetPasswordButton;
	public TextView queryPasswordButton;
	public TextView joinMemberButton;
	public FreeLayout vipView;
	private final TextView vipText;

	public FETLoginLayout(Context context) {
		super(context);
		setFreeLayoutFF();
		setPicSize(640, 960);
		setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR);

		FreeLayout tabs = addFreeView(new FreeLayout(mContext), LayoutParams.MATCH_PARENT, 90);
		phoneTabButton = tabs.addFreeView(new TextView(mContext), 275, 90);
		setFreeText(phoneTabButton, Gravity.CENTER, 30, Color.WHITE, HardCodeWording.LOGIN_NUMBER_LOGIN);
		idTabButton = tabs.addFreeView(new TextView(mContext), 275, 90, phoneTabButton, new int[]{RIGHT_OF});
		setFreeText(idTabButton, Gravity.CENTER, 30, Color.WHITE, HardCodeWording.LOGIN_ID_LOGIN);
		closeButton = tabs.addFreeView(new TextView(mContext), 90, 90, new int[]{ALIGN_PARENT_RIGHT});
		setFreeText(closeButton, Gravity.CENTER, 36, Color.BLACK, "X");

		LinearLayout form = addFreeView(new LinearLayout(mContext), 580, LayoutParams.WRAP_CONTENT,
				new int[]{CENTER_HORIZONTAL}, tabs, new int[]{BELOW});
		form.setOrientation(LinearLayout.VERTICAL);
		accountInput = addFreeLinearView(form, new EditText(mContext), LayoutParams.MATCH_PARENT, 90);
		accountInput.setSingleLine(true);
		passwordInput = addFreeLinearView(form, new EditText(mContext), LayoutParams.MATCH_PARENT, 90);
		passwordInput.setSingleLine(true);
		passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		passwordInput.setHint(HardCodeWording.LOGIN_PASSWORD);

		FreeLayout keepRow = addFreeLinearView(form, new FreeLayout(mContext), LayoutParams.MATCH_PARENT, 70);
		is30DayButton = keepRow.addFreeView(new View(mContext), 44, 44, new int[]{CENTER_VERTICAL});
		is30DayButton.setBackgroundColor(Color.LTGRAY);
		TextView keepText = keepRow.addFreeView(new TextView(mContext), LayoutParams.WRAP_CONTENT, 70, is30DayButton, new int[]{RIGHT_OF});
		setFreeText(keepText, Gravity.CENTER_VERTICAL, 26, FETColor.TEXTVIEW_COLOR, HardCodeWording.LOGIN_AUTO_30_DAY);

		titleBar = addFreeLinearView(form, new PageTwoBtnsLayout(mContext, HardCodeWording.CANCEL, 0, HardCodeWording.LOGIN_COMFIRM, 0),
				LayoutParams.MATCH_PARENT, 110);

		forgetPasswordRow = addFreeLinearView(form, new FreeLayout(mContext), LayoutParams.MATCH_PARENT, 70);
		forgetPasswordButton = forgetPasswordRow.addFreeView(new TextView(mContext), LayoutParams.WRAP_CONTENT, 70);
		setFreeText(forgetPasswordButton, Gravity.CENTER_VERTICAL, 26, Color.BLUE, HardCodeWording.LOGIN_FORGET_PASSWORD);
		queryPasswordButton = addFreeLinearView(form, new TextView(mContext), LayoutParams.MATCH_PARENT, 70);
		setFreeText(queryPasswordButton, Gravity.CENTER_VERTICAL, 26, Color.BLUE, HardCodeWording.LOGIN_QUERY_PASSWORD);
		joinMemberButton = addFreeLinearView(form, new TextView(mContext), LayoutParams.MATCH_PARENT, 70);
		setFreeText(joinMemberButton, Gravity.CENTER_VERTICAL, 26, Color.BLUE, HardCodeWording.LOGIN_JOIN_MEMBER);
		TextView tip = addFreeLinearView(form, new TextView(mContext), LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		setFreeText(tip, Gravity.LEFT, 22, FETColor.TEXTVIEW_COLOR, HardCodeWording.LOGIN_TIP);
		TextView edition = addFreeLinearView(form, new TextView(mContext), LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		setFreeText(edition, Gravity.CENTER, 18, FETColor.TEXTVIEW_COLOR, HardCodeWording.LOGIN_EDTION);

		vipView = addFreeView(new FreeLayout(mContext), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		vipView.setBackgroundColor(Color.parseColor("#b8860b"));
		vipText = vipView.addFreeView(new TextView(mContext), 580, LayoutParams.WRAP_CONTENT, new int[]{CENTER_IN_PARENT});
		setFreeText(vipText, Gravity.CENTER, 30, Color.WHITE, "");
		vipView.setVisibility(View.GONE);
	}

	/** Logging in by phone number: its tab lit, the account field asks for the number. */
	public void showPhoneLoginLayout() {
		showTab(phoneTabButton, idTabButton, HardCodeWording.LOGIN_ACCOUNT_PHONE, InputType.TYPE_CLASS_PHONE);
	}

	/** Logging in by ID number: its tab lit, the account field asks for the ID. */
	public void showIdLoginLayout() {
		showTab(idTabButton, phoneTabButton, HardCodeWording.LOGIN_ACCOUNT_ID, InputType.TYPE_CLASS_TEXT);
	}

	private void showTab(TextView on, TextView off, String hint, int inputType) {
		on.setBackgroundColor(TAB_ON);
		off.setBackgroundColor(TAB_OFF);
		accountInput.setHint(hint);
		accountInput.setInputType(inputType);
	}

	/** Greets a VIP by name over the form, with the VIP's benefits and their period. */
	public void showVipInfo(String name, String information, String duration) {
		vipText.setText(HardCodeWording.LOGIN_VIP_DEAR + name + HardCodeWording.LOGIN_VIP_NAME + "\n" + information
				+ "\n" + HardCodeWording.LOGIN_DURATION + duration);
		vipView.setVisibility(View.VISIBLE);
	}

	public void clearVipInfo() {
		vipText.setText("");
		vipView.setVisibility(View.GONE);
	}
}
