/*
 * Sets up a full-size ListView on the detail background colour, plus two vertical LinearLayouts,
 * mainLayout and footerParent, that are built but not attached here. Their
 * AbsListView.LayoutParams are the kind a ListView needs for header or footer views. addItem
 * builds one row by type and appends it to whatever LinearLayout the caller passes.
 * setDescAndRemindMessage appends a description block to footerParent.
 */
package com.pelvotec.mycost.layout;

import android.content.Context;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvotec.data.HardCodeWording;
import com.pelvotec.layout.utils.DescAndRemindLayout;
import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.layout.utils.FreeLayout;
import com.pelvotec.layout.utils.ISetMessage;
import com.pelvotec.layout.view.FETBtnLayout;
import com.pelvotec.layout.view.FETIconTextLayout;

public class ContractExpireLayout extends FreeLayout implements ISetMessage
{
	final int contentFontSize = 30;	
	
	public LinearLayout mainLayout;
	public ListView itemListView;
	public LinearLayout footerParent;
	public int drawable = 0;//未查詢
	/**
	 * The 5 holds only until the constructor overwrites it with the caller's value.
	 */
	int group = 5;
	public ContractExpireLayout(Context context, int group)
	{
		super(context);
		this.group = group;
		setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR);
		
		itemListView = (ListView)addFreeView(new ListView(mContext), FreeLayout.FILL_PARENT, FreeLayout.FILL_PARENT);
		itemListView.setVerticalFadingEdgeEnabled(false);
		// A transparent cache hint, with the scrolling cache off, keeps the list background from
		// being painted over during scrolling.
		itemListView.setCacheColorHint(0x00000000);
		itemListView.setScrollingCacheEnabled(false);
		itemListView.setCacheColorHint(0);
		// A divider height of zero makes rows touch with no separator line.
		itemListView.setDividerHeight(0);
		
		mainLayout = new LinearLayout(mContext);
		mainLayout.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		
		footerParent= new LinearLayout(mContext);
		footerParent.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		footerParent.setOrientation(LinearLayout.VERTICAL);
	}
	
	public void setDrawable(int drawable)
	{
		this.drawable = drawable;
	}
	
	/**type = 
	 * 0:textView
	 * 1:按鈕工具
	 * 3:一般總額
	 */
	public View addItem(LinearLayout parentLayout, String statement, int type,int color)
	{
		FreeLayout layout = new FreeLayout(mContext); //item
		if(type == 0)
		{
			TextView title = 				(TextView)		layout.addFreeView(new TextView(mContext),FreeLayout.WRAP_CONTENT, FreeLayout.FILL_PARENT, new int[]{ALIGN_PARENT_TOP});	
			setFreeText(title, 19, 28, FETColor.TEXTVIEW_COLOR, statement);
			setMargin(title, 20, 20, 0, 0);
			
			title.setClickable(false);
			//施行變色
			title.setBackgroundColor(color);
		}
		else if(type ==1)//按鈕工具
		{
			// A fixed 550 by 88 button, centred horizontally. The blank view below it anchors the
			// reminder text, so it must be added before that text.
			FETBtnLayout btnTool = (FETBtnLayout)layout.addFreeView(new FETBtnLayout(mContext), 550, 88, new int[]{CENTER_HORIZONTAL});
			btnTool.setBTNText(statement);
			btnTool.setBTNIcon(2130837562);
			setMargin(btnTool, 0, 20, 0, 0);
			
			View splitLine = layout.addFreeView(new View(mContext), FreeLayout.FILL_PARENT, 20, btnTool, new int[]{BELOW});
			
			TextView remindTitle = (TextView)layout.addFreeView(new TextView(mContext),FreeLayout.WRAP_CONTENT, FreeLayout.FILL_PARENT, splitLine, new int[]{BELOW});
			setFreeText(remindTitle, 17, 28, FETColor.TEXTVIEW_COLOR, "\u56e0\u8cc7\u6599\u8f03\u591a\uff0c\u9ede\u9078\u5f8c\u8acb\u8010\u5fc3\u7a0d\u5019\uff0c\u8b1d\u8b1d\u60a8\uff01");
			setMargin(remindTitle, 35, 0, 0, 0);
			//施行變色
			remindTitle.setBackgroundColor(color);
			//留白
			layout.addFreeView(new View(mContext), FreeLayout.FILL_PARENT, 20, new int[]{BELOW});
		}
		else if(type ==3)//一般總額
		{
			FETIconTextLayout iconTextLayout = (FETIconTextLayout)layout.addFreeView(new FETIconTextLayout(mContext, FETColor.MYTARIFF_TITLE_COLOR),FreeLayout.WRAP_CONTENT, FreeLayout.FILL_PARENT, new int[]{CENTER_IN_PARENT});
			iconTextLayout.setTitleText("\u5c08\u6848\u88dc\u8cbc\u6b3e\u7e3d\u8a08");
			iconTextLayout.setBackgroundColor(color);
			// The amount shows as statement followed by MONEY_UNIT, so a statement of "1200" shows
			// "1200" plus that unit.
			iconTextLayout.setRightText(statement+HardCodeWording.MONEY_UNIT, FETColor.TEXTVIEW_COLOR);
		}	
		parentLayout.addView(layout);
		return layout;
	}
	

	/**
	 * Each call creates a new block and appends it to footerParent, so calling twice shows two
	 * blocks.
	 */
	public void setDescAndRemindMessage(String descMessage, String remindMessage, WebViewClient webViewClient1, WebViewClient webViewClient2)
	{
		DescAndRemindLayout descAndRemindLayout = new DescAndRemindLayout(mContext);
		descAndRemindLayout.setDescAndRemind(descMessage, remindMessage, webViewClient1, webViewClient2);
		footerParent.addView(descAndRemindLayout);
	}

}
