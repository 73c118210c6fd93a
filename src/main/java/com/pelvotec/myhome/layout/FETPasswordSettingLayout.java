/*
 * Builds the password-setting form inside a scroll view: a vertical LinearLayout wraps
 * contentLayout, and setContentView fills contentLayout with a grey tip panel, two masked password
 * fields, a rule text and a cancel/confirm button row. The constructor must run before
 * setContentView, which adds everything to contentLayout. Through ISetMessage,
 * setDescAndRemindMessage appends a description/remind block to allLayout, where it lands below
 * the form. The built views are kept in public fields for the code that drives this screen.
 */
package com.pelvotec.myhome.layout;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvotec.data.HardCodeWording;
import com.pelvotec.layout.utils.DescAndRemindLayout;
import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.layout.utils.FreeLayout;
import com.pelvotec.layout.utils.FreeTextView;
import com.pelvotec.layout.utils.ISetMessage;
import com.pelvotec.layout.view.FETBtnLayout;
import com.pelvotec.layout.view.FETTitleNoteEditText;
import com.pelvotec.R;
import com.pelvotec.utils.Tool;
import com.ixroria.layout.FETBaseLayout;

public class FETPasswordSettingLayout extends FreeLayout implements ISetMessage {
	public LinearLayout allLayout;
	public FreeLayout contentLayout;

	public FreeLayout pageLayout;

	/**
	 * Light grey fill for the tip panel.
	 */
	final int tipsBackColor = Color.parseColor("#EDEDED");
	/**
	 * Width of the centered form column; with setPicSize(640, 960) it leaves 30 on each side.
	 */
	final int contentWidth = 580;

	public FreeLayout tipsLayout;
	public FreeLayout pageTwoBtnsLayout;
	public TextView tipsTextView;
	public TextView pwRuleView;

	public FETTitleNoteEditText pwView, pwAgainView;
	public FETBtnLayout sendBtn, cancelBtn;

	public FreeLayout pwSettingInfoLayout;


	public FETPasswordSettingLayout(Context context) {
		super(context);
		setPicSize(640, 960);
		setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR);

		FreeLayout scrollLayout = new FreeLayout(mContext);
		// Here -1 is MATCH_PARENT and -2 is WRAP_CONTENT in the calls that follow.
		scrollLayout = addFreeScrollView(scrollLayout, -1, -1);

		allLayout = new LinearLayout(context);
		allLayout = (LinearLayout) scrollLayout.addFreeView(allLayout, -1, -2);
		allLayout.setOrientation(LinearLayout.VERTICAL);

		contentLayout = new FreeLayout(context);
		// contentLayout is allLayout's first child, so blocks added to allLayout later follow it.
		contentLayout = (FreeLayout) scrollLayout.addFreeLinearView(allLayout,
				contentLayout, -1, -2);

	}

	/** 1. 客製化 layout 內容 **/
	public void customeLayout(FETBaseLayout objectLayout, String objectTitle) {
		// Gives the top bar the shared background and hides its extra view; objectTitle is not
		// read here.
		objectLayout.topView.setBackgroundDrawable(Tool.readDrawable(mContext,
				R.drawable.top_view_bk));
		objectLayout.topExtraView.setVisibility(View.GONE);
	}

	/**2. 客製化介面內容**/
	public void setContentView() {
		tipsLayout = new FreeLayout(mContext);
		// Full-width tip panel pinned to the top of contentLayout.
		tipsLayout = (FreeLayout) contentLayout.addFreeView(tipsLayout, -1, -2,
				new int[]{RelativeLayout.ALIGN_PARENT_TOP});
		tipsLayout.setBackgroundColor(tipsBackColor);

		tipsTextView = new TextView(mContext);
		tipsTextView = (TextView) tipsLayout.addFreeView(tipsTextView, -1, -2,
				new int[]{RelativeLayout.ALIGN_PARENT_TOP});
		setFreeText(tipsTextView, Gravity.LEFT, 28,
				FETColor.TEXTVIEW_COLOR,
				HardCodeWording.PASSWORD_SETTING_TITLE_TIPS);
		// The 20 bottom margin supplies the gap below the tip text inside the panel.
		setMargin(tipsTextView, 40, 20, 40, 20);

		pwSettingInfoLayout = new FreeLayout(mContext);
		// Form column, centered and placed below the tip panel.
		pwSettingInfoLayout = (FreeLayout) contentLayout.addFreeView(
				pwSettingInfoLayout, contentWidth, -2,
				new int[]{RelativeLayout.CENTER_HORIZONTAL}, tipsLayout, new int[]{RelativeLayout.BELOW});

		pwView = new FETTitleNoteEditText(mContext, Color.BLACK);
		pwView = (FETTitleNoteEditText) pwSettingInfoLayout.addFreeView(pwView, -2, -2,
				new int[]{RelativeLayout.ALIGN_PARENT_TOP});
		pwView.setTitleText(HardCodeWording.PASSWORD_SETTING);
		// Text input with the password variation, so typed characters are masked.
		pwView.setEditInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

		pwAgainView = new FETTitleNoteEditText(mContext, Color.BLACK);
		pwAgainView = (FETTitleNoteEditText) pwSettingInfoLayout.addFreeView(pwAgainView, -2,
				-2, pwView, new int[]{RelativeLayout.BELOW});
		pwAgainView.setTitleText(HardCodeWording.PASSWORD_SETTING_AGAIN);
		// The confirmation field uses the same masked input type as the first, so both accept the
		// same characters.
		pwAgainView.setEditInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

		pwRuleView = new FreeTextView(mContext);
		// Rule text spans the column under the second field; only its text and color are set here.
		pwRuleView = (FreeTextView) pwSettingInfoLayout.addFreeView(pwRuleView, -1, -2,
				pwAgainView, new int[]{RelativeLayout.BELOW});
		pwRuleView.setText(HardCodeWording.PASSWORD_SETTING_TIPS);
		pwRuleView.setTextColor(FETColor.TEXTVIEW_COLOR);

		pageTwoBtnsLayout = new FreeLayout(mContext);
		// Button row sits below the rule text rather than directly under the fields.
		pageTwoBtnsLayout = (FreeLayout) pwSettingInfoLayout.addFreeView(
				pageTwoBtnsLayout, contentWidth, -2,
				new int[]{RelativeLayout.CENTER_HORIZONTAL}, pwRuleView, new int[]{RelativeLayout.BELOW});
		pageTwoBtnsLayout.setBackgroundColor(Color.TRANSPARENT);

		/**放在pageTwoBtnsLayout，左邊**/
		cancelBtn = new FETBtnLayout(mContext);
		// Two 270-wide buttons pinned to opposite sides of the 580 row leave a 40 gap between
		// them.
		cancelBtn = (FETBtnLayout) pageTwoBtnsLayout.addFreeView(cancelBtn, 270,
				-2, new int[]{RelativeLayout.CENTER_VERTICAL, RelativeLayout.ALIGN_PARENT_LEFT});
		cancelBtn.setBTNText(HardCodeWording.CANCEL);
		cancelBtn.setBTNIcon(R.drawable.previous_icon);

		/**放在pageTwoBtnsLayout，右邊**/
		sendBtn = new FETBtnLayout(mContext);
		sendBtn = (FETBtnLayout) pageTwoBtnsLayout.addFreeView(sendBtn, 270, -2,
				new int[]{RelativeLayout.CENTER_VERTICAL, RelativeLayout.ALIGN_PARENT_RIGHT});
		sendBtn.setBTNText(HardCodeWording.CONFIRM);
		sendBtn.setBTNIcon(R.drawable.okey_icon);

		// Top margins of 20 space the two fields and the button row; the rule text gets none and
		// sits right under the second field.
		setMargin(pageTwoBtnsLayout, 0, 20, 0, 0);
		setMargin(pwView, 0, 20, 0, 0);
		setMargin(pwAgainView, 0, 20, 0, 0); 
	}

	/**
	 * Each call builds and appends a new block, so calling twice shows two blocks.
	 */
	@Override
	public void setDescAndRemindMessage(String descMessage, String remindWord,
			WebViewClient desclient, WebViewClient remindClient) {
		DescAndRemindLayout descAndRemindLayout = new DescAndRemindLayout(mContext);
		descAndRemindLayout.setDescAndRemind(descMessage, remindWord, desclient, remindClient);
		// Added after contentLayout inside allLayout, so the block appears under the buttons
		// within the scroll view.
		allLayout.addView(descAndRemindLayout);
	}
}
