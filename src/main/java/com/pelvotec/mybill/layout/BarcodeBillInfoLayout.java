/*
 * Builds a bill-summary page: a vertical allLayout inside the container from addFreeScrollView
 * holds contentLayout, where a title row and five label rows are stacked by RelativeLayout BELOW
 * rules, each anchored to the one before, followed by a button area and a final one-line row. From
 * the title through the total row, backgrounds alternate between the two detail colors; the button
 * area and the last row both use the second. Value text is left to callers through the public
 * fields. setButtonLayout fills the button area with two pay buttons, and setDescAndRemindMessage
 * appends a block after the content in allLayout.
 */
package com.pelvotec.mybill.layout;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pelvotec.data.HardCodeWording;
import com.pelvotec.layout.utils.DescAndRemindLayout;
import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.layout.utils.FreeLayout;
import com.pelvotec.layout.utils.ISetMessage;
import com.pelvotec.layout.view.FETBtnLayout;
import com.pelvotec.layout.view.FETIconTextLayout;
import com.pelvotec.layout.view.FETOneLineLayout;

public class BarcodeBillInfoLayout extends FreeLayout implements ISetMessage 
{
	final int contentFontSize = 25;		//預設字體大小
	
	final int btnWidth 		= 580;	//按鈕大小
	final int btnHeight 	= 66;	//按鈕大小
	
	final int btnColor 		= Color.parseColor("#ffae00");
	final int textColor 	= Color.parseColor("#bb0207");
	
	final int bgColor1= FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR;
	final int bgColor2= FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR_2;
	
	public FreeLayout pageLayout,contentLayout;

	public LinearLayout allLayout,btnLinearLayout		;
	public FETOneLineLayout noPaidLayout	;
	public FETIconTextLayout msisdnLayout,rocidLayout,billDateLayout,dueDateLayout,totalAmountLayout;
	public FETOneLineLayout	titleInfoLayout;
	public FETBtnLayout fetPayBtnLayout,iBonPayBtnLayout;
	
	public BarcodeBillInfoLayout(Context context,int group) 
	{
		super(context);
		setPicSize(640, 960);// 設定標準對比尺寸
		setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR);

		// allLayout sits in the scroll container, and contentLayout goes inside allLayout through
		// addFreeLinearView, so views appended to allLayout later follow the content vertically.
		pageLayout = addFreeScrollView(new FreeLayout(mContext), -1,-1);
		allLayout = (LinearLayout) pageLayout.addFreeView(new LinearLayout(context), -1, -2);
		allLayout.setOrientation(LinearLayout.VERTICAL);

		contentLayout = (FreeLayout) pageLayout.addFreeLinearView(allLayout,new FreeLayout(context), -1, -2);

		//帳單資料標題
		titleInfoLayout = (FETOneLineLayout) contentLayout.addFreeView(new FETOneLineLayout(mContext), -2, -2, new int[]{RelativeLayout.ALIGN_PARENT_LEFT});
		titleInfoLayout.setBackgroundColor(bgColor2);
		titleInfoLayout.setTitleText("\u60a8\u7684\u6708\u79df\u8cbb\u5e33\u55ae\u8cc7\u6599");

		// Each row is anchored BELOW the previous one, so inserting or removing a row means
		// re-anchoring the next, or rows will overlap.
		msisdnLayout = (FETIconTextLayout)contentLayout.addFreeView(new FETIconTextLayout(mContext,FETColor.MYBILL_TITLE_COLOR), -1, -2,titleInfoLayout,new int[]{RelativeLayout.BELOW});
		msisdnLayout.setBackgroundColor(bgColor1);
		msisdnLayout.setTitleText("\u9580\u865f/\u4ee3\u8868\u865f");

		rocidLayout = (FETIconTextLayout)contentLayout.addFreeView(new FETIconTextLayout(mContext,FETColor.MYBILL_TITLE_COLOR), -1, -2,msisdnLayout,new int[]{RelativeLayout.BELOW});
		rocidLayout.setBackgroundColor(bgColor2);
		rocidLayout.setTitleText("\u8eab\u4efd\u8b49\u5b57\u865f");
		
		billDateLayout = (FETIconTextLayout)contentLayout.addFreeView(new FETIconTextLayout(mContext,FETColor.MYBILL_TITLE_COLOR), -1, -2,rocidLayout,new int[]{RelativeLayout.BELOW});
		billDateLayout.setBackgroundColor(bgColor1);
		billDateLayout.setTitleText("\u672c\u671f\u5217\u5e33\u65e5\u671f");
		
		dueDateLayout = (FETIconTextLayout)contentLayout.addFreeView(new FETIconTextLayout(mContext,FETColor.MYBILL_TITLE_COLOR), -1, -2,billDateLayout,new int[]{RelativeLayout.BELOW});
		dueDateLayout.setBackgroundColor(bgColor2);
		dueDateLayout.setTitleText("\u4ed8\u6b3e\u671f\u9650");

		totalAmountLayout = (FETIconTextLayout)contentLayout.addFreeView(new FETIconTextLayout(mContext,FETColor.MYBILL_TITLE_COLOR), -1, -2,dueDateLayout,new int[]{RelativeLayout.BELOW});
		totalAmountLayout.setBackgroundColor(bgColor1);
		totalAmountLayout.setTitleText("\u7d2f\u8a08\u61c9\u7e73\u91d1\u984d");
		
		//條碼按鈕
		btnLinearLayout = (LinearLayout) contentLayout.addFreeView(new LinearLayout(mContext), -1, -2,totalAmountLayout,new int[]{RelativeLayout.BELOW});
		btnLinearLayout.setBackgroundColor(bgColor2);
		btnLinearLayout.setOrientation(LinearLayout.VERTICAL);
		btnLinearLayout.setGravity(Gravity.CENTER_HORIZONTAL);

		// Anchored below the button area; no text is set here, so callers supply it.
		noPaidLayout = (FETOneLineLayout) contentLayout.addFreeView(new FETOneLineLayout(mContext), -2, -2,btnLinearLayout, new int[]{RelativeLayout.BELOW,RelativeLayout.CENTER_IN_PARENT});
		noPaidLayout.setBackgroundColor(bgColor2);
	}

	public void setButtonLayout()
	{
		// A 10-by-10 empty FreeLayout before each button works as a gap inside btnLinearLayout.
		// Calling this method again adds another pair and points both fields at the newer buttons.
		contentLayout.addFreeLinearView(btnLinearLayout, new FreeLayout(mContext), 10, 10);
		fetPayBtnLayout = (FETBtnLayout) contentLayout.addFreeLinearView(btnLinearLayout, new FETBtnLayout(mContext), -2, -2);		
		fetPayBtnLayout.setBTNText(HardCodeWording.HOME_BARCODE_FET);
		// Both buttons use the same icon resource id and differ only in their label text.
		fetPayBtnLayout.setBTNIcon(2130837707);
	
		contentLayout.addFreeLinearView(btnLinearLayout, new FreeLayout(mContext), 10, 10);
		iBonPayBtnLayout = (FETBtnLayout) contentLayout.addFreeLinearView(btnLinearLayout, new FETBtnLayout(mContext), -2, -2);		
		iBonPayBtnLayout.setBTNText(HardCodeWording.HOME_BARCODE_IBON);
		iBonPayBtnLayout.setBTNIcon(2130837707);
	}

	@Override
	public void setDescAndRemindMessage(String descString,String remindString,WebViewClient decsParam01,WebViewClient descParam02)
	{
		DescAndRemindLayout descAndRemindLayout = new DescAndRemindLayout(mContext); 
		descAndRemindLayout.setDescAndRemind(descString, remindString, decsParam01, descParam02);
		// Added to allLayout, not contentLayout, so the block lands after the content; each call
		// adds another block.
		allLayout.addView(descAndRemindLayout);
	}
}
