/*
 * Builds the identity-verification form inside a scroll view: a vertical LinearLayout wraps
 * contentLayout, and setContentView fills contentLayout with a grey tip panel, a digits-only
 * field, a second titled field and a cancel/confirm button row. The constructor must run first,
 * since setContentView adds everything to contentLayout. customeLayout restyles the top bar of a
 * separate FETBaseLayout. Every built view is kept in a public field, so listeners and input
 * reading live outside this class.
 */
package com.pelvotec.myhome.layout;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvotec.data.HardCodeWording;
import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.layout.utils.FreeLayout;
import com.pelvotec.layout.view.FETBtnLayout;
import com.pelvotec.layout.view.FETIconTextLayout;
import com.pelvotec.layout.view.FETTitleNoteEditText;
import com.pelvotec.R;
import com.pelvotec.utils.Tool;
import com.ixroria.layout.FETBaseLayout;

public class FETIdentityVerifyLayout extends FreeLayout {
	public LinearLayout allLayout;
	public FreeLayout contentLayout;

	public FreeLayout pageLayout;

	/**
	 * Light grey fill for the tip panel at the top of the form.
	 */
	final int tipsBackColor = Color.parseColor("#EDEDED");
	/**
	 * Width of the centered form column; against the 640 given to setPicSize it leaves (640 - 580)
	 * / 2 = 30 on each side.
	 */
	final int contentWidth = 580;

	public FreeLayout tipsLayout;
	public FreeLayout pageTwoBtnsLayout;
	public LinearLayout linearLayout;
	public TextView tipsTextView;
	public FETTitleNoteEditText msisdnView;
	public FETTitleNoteEditText rocidView;
	public FETBtnLayout sendBtn, cancelBtn;
	public FETIconTextLayout accountTipsTextViewLayout;

	public FreeLayout verifyInfoLayout;

	public FETIdentityVerifyLayout(Context context) {
		super(context);
		setPicSize(640, 960);
		setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR);

		FreeLayout scrollLayout = new FreeLayout(mContext);
		// The sizes -1 and -2 are Android's MATCH_PARENT and WRAP_CONTENT values; each add call's
		// return value is assigned back and used from then on.
		scrollLayout = addFreeScrollView(scrollLayout, -1, -1);

		allLayout = new LinearLayout(context);
		allLayout = (LinearLayout) scrollLayout.addFreeView(allLayout, -1, -2);
		allLayout.setOrientation(LinearLayout.VERTICAL);

		contentLayout = new FreeLayout(context);
		// contentLayout becomes the first child of allLayout, so anything appended to allLayout
		// later sits below the form.
		contentLayout = (FreeLayout) scrollLayout.addFreeLinearView(allLayout,
				contentLayout, -1, -2);

	}

	/** 1. 客製化 layout 內容 **/
	public void customeLayout(FETBaseLayout objectLayout, String objectTitle) {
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
				FETColor.TEXTVIEW_COLOR, HardCodeWording.IDENTITY_VERIFY_TIPS);
		// No bottom margin here; the 20-high spacer added next provides the gap under the tip
		// text.
		setMargin(tipsTextView, 40, 20, 40, 0);

		View tipsSpaceView = new FreeLayout(mContext);
		// Spacer of contentWidth by 20 placed below the tip text so the panel's wrap height
		// includes that gap.
		tipsSpaceView = tipsLayout.addFreeView(tipsSpaceView, contentWidth, 20,
				tipsTextView, new int[]{RelativeLayout.BELOW});

		verifyInfoLayout = new FreeLayout(mContext);
		// Form column, centered and placed below the tip panel; the fields and buttons below are
		// its children.
		verifyInfoLayout = (FreeLayout) contentLayout.addFreeView(
				verifyInfoLayout, contentWidth, -2, new int[]{RelativeLayout.CENTER_HORIZONTAL}, tipsLayout,
				new int[]{RelativeLayout.BELOW});

		msisdnView = new FETTitleNoteEditText(mContext, Color.BLACK);
		msisdnView = (FETTitleNoteEditText) verifyInfoLayout.addFreeView(msisdnView, -2, -2,
				new int[]{RelativeLayout.ALIGN_PARENT_TOP});
		msisdnView.setTitleText(HardCodeWording.IDENTITY_VERIFY_ACCOUNT);
		// Restricts the first field to the numeric keyboard and digit input.
		msisdnView.setEditInputType(InputType.TYPE_CLASS_NUMBER);

		// No input type is set on this field, so it keeps the default of FETTitleNoteEditText.
		rocidView = new FETTitleNoteEditText(mContext, Color.BLACK);
		rocidView = (FETTitleNoteEditText) verifyInfoLayout.addFreeView(rocidView, -2, -2,
				msisdnView, new int[]{RelativeLayout.BELOW});
		rocidView.setTitleText(HardCodeWording.IDENTITY_VERIFY_ID);

		pageTwoBtnsLayout = new FreeLayout(mContext);
		// Button row of contentWidth, centered below the second field.
		pageTwoBtnsLayout = (FreeLayout) verifyInfoLayout.addFreeView(
				pageTwoBtnsLayout, contentWidth, -2,
				new int[]{RelativeLayout.CENTER_HORIZONTAL}, rocidView, new int[]{RelativeLayout.BELOW});
		pageTwoBtnsLayout.setBackgroundColor(Color.TRANSPARENT);

		/**放在pageTwoBtnsLayout，左邊**/
		cancelBtn = new FETBtnLayout(mContext);
		// Two 270-wide buttons pinned left and right in the 580 row leave 580 - 2 * 270 = 40
		// between them.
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

		// Each of these three gets a 20 top margin, spacing the fields and the button row apart
		// vertically.
		setMargin(pageTwoBtnsLayout, 0, 20, 0, 0);
		setMargin(msisdnView, 0, 20, 0, 0);
		setMargin(rocidView, 0, 20, 0, 0); 
	}
}
