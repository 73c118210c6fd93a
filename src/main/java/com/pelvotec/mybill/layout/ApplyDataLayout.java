/*
 * Provides a screen shell: a full-size single-choice ListView plus two vertical LinearLayouts,
 * mainLayout and footerParent, for callers to attach. addItem builds one row in one of four styles
 * (type 0 to 3) into a caller-supplied LinearLayout, and setDescAndRemindMessage appends a
 * description-and-reminder block to footerParent. The group given at construction picks the theme
 * color for styled rows, and setDrawable must run before addItem with type 1 reads drawable.
 */
package com.pelvotec.mybill.layout;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.pelvotec.layout.utils.DescAndRemindLayout;
import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.layout.utils.FreeLayout;
import com.pelvotec.layout.utils.FreeTextView;
import com.pelvotec.layout.utils.ISetMessage;
import com.pelvotec.layout.view.FETBtnLayout;
import com.pelvotec.layout.view.FETIconTextLayout;

public class ApplyDataLayout extends FreeLayout implements ISetMessage
{
	int group=0;		//手動設定圖層群組
	public int drawable=0;
	
	public LinearLayout mainLayout;
	public ListView itemListView;	//圖層主鈕列表
	public LinearLayout footerParent;//注意事項專用footer
	
	final int contentFontSize			= 30;		//預設字體大小

	public ApplyDataLayout(Context context,int group) 
	{
		super(context);
		this.group =group;//手動設定圖層群組
		setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR);
		
		itemListView = (ListView) addFreeView(new ListView(mContext), -1, -1);//圖層主鈕列表
		// A zero divider height removes the list's own separators; type 0 rows set alternating
		// backgrounds instead.
		itemListView.setDividerHeight(0);
		itemListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		
		mainLayout = new LinearLayout(mContext);
		// A ListView expects AbsListView.LayoutParams on the views it holds, so these two
		// containers use that type instead of LinearLayout params.
		mainLayout.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		
		footerParent = new LinearLayout(mContext);
		footerParent.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
		footerParent.setOrientation(LinearLayout.VERTICAL);
	}
/**
 * @name					addItem
 * @param linearLayout		附掛LinearLayout
 * @param leftTitleString	左上方標題文字
 * @param rightTitleString	右上方註解文字
 * @param position			項目編號
 * @param type				版型群組
 * @return					新增的項目
 */
	public View addItem(LinearLayout linearLayout,String leftTitleString,String rightTitleString,int position,int type) 
	{
		// Each call makes a new wrapper frame; a type outside 0 to 3 leaves it empty, yet it is
		// still added and returned.
		FreeLayout iFrameLayout = new FreeLayout(mContext);
		
		if(type == 0)
		{
			final FETIconTextLayout tempLayout = (FETIconTextLayout) iFrameLayout.addFreeView(new FETIconTextLayout(mContext,FETColor.getThemeColor(group)), -1, 80);
			tempLayout.setTitleText(leftTitleString);
			// Scales a 240-unit title width from the design width to the screen, e.g. monitorWidth
			// 1080 and picWidth 640 give 1080*240/640 = 405. Multiplying before dividing keeps
			// integer precision.
			tempLayout.setTitleWight(monitorWidth*240/picWidth);//標題寬度
			tempLayout.setNoteText(rightTitleString,Color.BLACK);
			
			// Even positions get the second background color and odd ones the first, so position 0
			// uses DETAIL_LAYOUT_BACKGROUND_COLOR_2.
			if (position % 2 == 0)
				tempLayout.setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR_2);
			else
				tempLayout.setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR);
		}
		else if(type == 1)
		{
			// Type 1 is a 550-by-88 centered button using the icon stored in drawable; a 20-high
			// spacer below it and the margin set after it leave room around the button.
			FETBtnLayout tempLayout = (FETBtnLayout) iFrameLayout.addFreeView(new FETBtnLayout(mContext), 550, 88, new int[]{RelativeLayout.CENTER_HORIZONTAL});
			tempLayout.setBTNText(leftTitleString);
			tempLayout.setBTNIcon(drawable);
			iFrameLayout.addFreeView(new View(mContext), -1, 20,tempLayout,new int[]{RelativeLayout.BELOW});
			setMargin(tempLayout, 0, 20, 0, 0);
			
		}
		else if(type == 2)
		{
			FreeLayout tempLayout = (FreeLayout) iFrameLayout.addFreeView(new FreeLayout(mContext), -1, 88);
			
			tempLayout.setBackgroundColor(FETColor.getThemeColor(group));
			
			FreeTextView freeTextView = (FreeTextView) tempLayout.addFreeView(new FreeTextView(mContext), -2, -1, new int[]{RelativeLayout.CENTER_IN_PARENT});
			// The image is placed LEFT_OF the centered text, so the icon and text stay grouped in
			// the middle of the 88-high bar.
			ImageView img1 = (ImageView) tempLayout.addFreeView(new ImageView(mContext), 88, 88,freeTextView,new int[]{RelativeLayout.LEFT_OF});
			img1.setImageResource(2130837784);
			
			setFreeText(freeTextView,19, 35,-1,leftTitleString);
		}
		else if(type == 3)
		{
			// Type 3 is the same themed bar without an icon, 80 high, with text at
			// contentFontSize.
			FreeLayout tempLayout = (FreeLayout) iFrameLayout.addFreeView(new FreeLayout(mContext), -1, 80);
			
			tempLayout.setBackgroundColor(FETColor.getThemeColor(group));
			FreeTextView freeTextView = (FreeTextView) tempLayout.addFreeView(new FreeTextView(mContext), -2, -2, new int[]{RelativeLayout.CENTER_IN_PARENT});
			setFreeText(freeTextView,3, contentFontSize,-1,leftTitleString);
		}

		linearLayout.addView(iFrameLayout);
		return iFrameLayout;
	}
/**
 * @name setDescAndRemindMessage
 * 		 
 * 		 @param descString
 * 		 @param remindString
 * 		 @param decsParam01
 * 		 @param descParam02
 */
	@Override
	public void setDescAndRemindMessage(String descString,String remindString,WebViewClient decsParam01,WebViewClient descParam02)
	{
		// Each call builds a new block, so calling twice stacks two blocks in footerParent.
		DescAndRemindLayout descAndRemindLayout = new DescAndRemindLayout(mContext);
		descAndRemindLayout.setDescAndRemind(descString, remindString, decsParam01, descParam02);
		footerParent.addView(descAndRemindLayout);
	}

/**
 * Only rows added later with type 1 use the new value; rows already built keep their icon.
 */
public void setDrawable(int drawable)
	{
		this.drawable = drawable;
	}
}
