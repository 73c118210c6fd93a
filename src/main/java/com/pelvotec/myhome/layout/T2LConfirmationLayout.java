/*
 * Builds a confirmation screen in its constructor, with no separate content step: inside a scroll
 * view, a vertical allLayout wraps contentLayout, which stacks a phone-number block, a tariff
 * block, a 4G choice title, a spinner, an info button, the cancel/confirm row and a warning line,
 * each placed below the previous. addLineLayout appends text lines into the tariff block, and
 * setDescAndRemindMessage appends a description/remind block to allLayout below all of this. The
 * views are kept in public fields for the code driving the screen.
 */
package com.pelvotec.myhome.layout;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelvotec.data.HardCodeWording;
import com.pelvotec.layout.utils.DescAndRemindLayout;
import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.layout.utils.FreeLayout;
import com.pelvotec.layout.utils.ISetMessage;
import com.pelvotec.layout.view.FETBtnLayout;
import com.pelvotec.layout.view.FETIconTextLayout;
import com.pelvotec.layout.view.FETOneLineLayout;
import com.pelvotec.R;
import com.pelvotec.utils.Tool;
import com.ixroria.layout.FETBaseLayout;

public class T2LConfirmationLayout extends FreeLayout implements ISetMessage {
	/**
	 * bgColor1 fills the button row; bgColor2 fills the info blocks and the warning line.
	 */
	final int bgColor1 = FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR;
	final int bgColor2 = FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR_2;
	public LinearLayout allLayout;
	public FreeLayout contentLayout;
	public FreeLayout pageTwoBtnsLayout;
	public FreeLayout pageLayout;
	public FETIconTextLayout msisdnLayout;
	public FETIconTextLayout rateplanLayout;
	public FETIconTextLayout chose4GInfoLayout;
	public Spinner tariffListVoice;
	public FETBtnLayout rateplanInfoBtn, sendBtn, cancelBtn;
	public FETOneLineLayout warningText;

	public T2LConfirmationLayout(Context context) {
		super(context);

		setPicSize(640, 960);
		setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR);

		pageLayout = new FreeLayout(mContext);
		// pageLayout is the scroll view's content holder; -1 and -2 below are MATCH_PARENT and
		// WRAP_CONTENT.
		pageLayout = addFreeScrollView(pageLayout, -1, -1);

		allLayout = new LinearLayout(context);
		allLayout = (LinearLayout) pageLayout.addFreeView(allLayout, -1, -2);
		allLayout.setOrientation(LinearLayout.VERTICAL);

		contentLayout = new FreeLayout(context);
		// contentLayout is allLayout's first child, so blocks appended to allLayout later appear
		// under it.
		contentLayout = (FreeLayout) pageLayout.addFreeLinearView(allLayout, contentLayout, -1, -2);

		msisdnLayout = new FETIconTextLayout(mContext, FETColor.GENERAL_TITLE_COLOR);
		msisdnLayout = (FETIconTextLayout) contentLayout.addFreeView(msisdnLayout, -2, -2, new int[]{RelativeLayout.ALIGN_PARENT_LEFT});
		msisdnLayout.setTitleText(HardCodeWording.MY_PHONE_NUMBER);
		msisdnLayout.setBackgroundColor(bgColor2);

		rateplanLayout = new FETIconTextLayout(mContext, FETColor.GENERAL_TITLE_COLOR);
		rateplanLayout = (FETIconTextLayout) contentLayout.addFreeView(rateplanLayout, -2, -2, msisdnLayout, new int[]{RelativeLayout.BELOW});
		rateplanLayout.setTitleText(HardCodeWording.TARIFF);
		rateplanLayout.setBackgroundColor(bgColor2);


		chose4GInfoLayout = new FETIconTextLayout(mContext, FETColor.GENERAL_TITLE_COLOR);
		// The 4G title block gets no background color of its own here.
		chose4GInfoLayout = (FETIconTextLayout) contentLayout.addFreeView(chose4GInfoLayout, -2, -2, rateplanLayout, new int[]{RelativeLayout.BELOW});
		chose4GInfoLayout.setTitleText(HardCodeWording.CHOOSE_4G);

		tariffListVoice = new Spinner(context);
		// Full-width spinner, 86 high, placed under the 4G title.
		tariffListVoice = (Spinner) contentLayout.addFreeView(tariffListVoice, -1, 86, chose4GInfoLayout, new int[]{RelativeLayout.BELOW});
		tariffListVoice.setBackgroundDrawable(Tool.readDrawable(mContext, R.drawable.spinner_layout));
		// Alpha 255 makes the spinner background drawable fully opaque.
		tariffListVoice.getBackground().setAlpha(255);  // spinner 的透明度

		rateplanInfoBtn = new FETBtnLayout(mContext);
		// Info button, 550 by 88, centered under the spinner; its 20 top margin is set just below.
		rateplanInfoBtn = (FETBtnLayout) contentLayout.addFreeView(rateplanInfoBtn, 550, 88, new int[]{RelativeLayout.CENTER_HORIZONTAL}, tariffListVoice, new int[]{RelativeLayout.BELOW});
		rateplanInfoBtn.setBTNText("費率內容說明");
		rateplanInfoBtn.setBTNIcon(R.drawable.pwd_icon);

		setMargin(rateplanInfoBtn, 0, 20, 0, 0);

		View verticalSpace=new View(mContext);
		// 20-high spacer between the info button and the button row.
		verticalSpace=contentLayout.addFreeView(verticalSpace, -1, 20, rateplanInfoBtn, new int[]{RelativeLayout.BELOW});

		pageTwoBtnsLayout = new FreeLayout(mContext);
		// The 580-wide row matches the form column width used by the other layouts.
		pageTwoBtnsLayout = (FreeLayout) contentLayout.addFreeView(pageTwoBtnsLayout, 580, -2, new int[]{RelativeLayout.CENTER_HORIZONTAL}, verticalSpace, new int[]{RelativeLayout.BELOW});
		pageTwoBtnsLayout.setBackgroundColor(bgColor1);

		/**放在pageTwoBtnsLayout，左邊**/
		cancelBtn = new FETBtnLayout(mContext);
		// Two 270-wide buttons in the 580 row leave a 40 gap between them.
		cancelBtn = (FETBtnLayout) pageTwoBtnsLayout.addFreeView(cancelBtn, 270, -2, new int[]{RelativeLayout.CENTER_VERTICAL, RelativeLayout.ALIGN_PARENT_LEFT});
		cancelBtn.setBTNText(HardCodeWording.CANCEL);
		cancelBtn.setBTNIcon(R.drawable.previous_icon);

		/**放在pageTwoBtnsLayout，右邊**/
		sendBtn = new FETBtnLayout(mContext);
		sendBtn = (FETBtnLayout) pageTwoBtnsLayout.addFreeView(sendBtn, 270, -2, new int[]{RelativeLayout.CENTER_VERTICAL, RelativeLayout.ALIGN_PARENT_RIGHT});
		sendBtn.setBTNText(HardCodeWording.CONFIRM);
		sendBtn.setBTNIcon(R.drawable.okey_icon);
		
		View warningTextSpace = new View(mContext);
		// 20-high spacer between the button row and the warning line.
		warningTextSpace = contentLayout.addFreeView(warningTextSpace, -1, 20, pageTwoBtnsLayout, new int[]{RelativeLayout.BELOW});
		
		warningText = new FETOneLineLayout(mContext);
		// Centered warning line under the spacer, on bgColor2.
		warningText = (FETOneLineLayout) contentLayout.addFreeView(warningText, -2, -2, new int[]{RelativeLayout.CENTER_HORIZONTAL}, warningTextSpace, new int[]{RelativeLayout.BELOW});
		warningText.setTitleText("* 點選確認前請詳閱下方貼心小叮嚀");
		warningText.setBackgroundColor(bgColor2);
	}

	/**
	 * Each call appends a 500-wide text line and then a 500 by 10 spacer to rateplanLayout, so
	 * lines stack in call order with a 10 gap after each. Nothing is removed, so repeated calls
	 * keep adding lines.
	 */
	public void addLineLayout(final String informationStr){
		TextView infoText=new TextView(mContext);
		// Adds 10 of extra space between wrapped lines; the 1.0 multiplier keeps normal line
		// height.
		infoText.setLineSpacing(10f, 1.0f);
		rateplanLayout.addNextView(infoText, 500, -2);
		setFreeText(infoText, Gravity.LEFT, 28, FETColor.TEXTVIEW_COLOR, informationStr);

		View verticalSpace=new View(mContext);
		rateplanLayout.addNextView(verticalSpace, 500, 10);
	}

	/** 1. 客製化 layout 內容 **/
	public void customeLayout(FETBaseLayout objectLayout) {
		objectLayout.topView.setBackgroundDrawable(Tool.readDrawable(mContext, R.drawable.top_view_bk));
		objectLayout.topExtraView.setVisibility(View.GONE);
	}

	/**
	 * Each call builds and appends a new block below contentLayout, so two calls show two blocks.
	 */
	@Override
	public void setDescAndRemindMessage(String descMessage, String remindWord,
			WebViewClient desclient, WebViewClient remindClient) {
		DescAndRemindLayout descAndRemindLayout = new DescAndRemindLayout(mContext);
		descAndRemindLayout.setDescAndRemind(descMessage, remindWord, desclient, remindClient);
		allLayout.addView(descAndRemindLayout);
	}
}
