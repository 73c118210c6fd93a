/*
 * Builds a gift list screen: a header with a 600-wide text and a 20-high spacer, and a ListView
 * that fills the space below it. footerParent is a vertical container to which
 * setDescAndRemindMessage appends description and remind blocks. It carries AbsListView layout
 * params, the kind a ListView requires of views added to it such as footers.
 */
package com.pelvotec.mypromotion.layout;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.pelvotec.layout.utils.DescAndRemindLayout;
import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.layout.utils.FreeLayout;
import com.pelvotec.layout.utils.FreeTextView;

public class BetterSpecialMemberGiftListLayout extends FreeLayout {

	public FreeLayout topLayout;
	public FreeTextView topText;
	public ListView betterSpecialMemberGiftList;
	public LinearLayout footerParent; 
	
	public BetterSpecialMemberGiftListLayout(Context context)
	{
		super(context);
		
		//整体
		setFreeLayoutFF();
		setPicSize(640, 960);
		setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR);
				
		// 头部
		topLayout = addFreeView(new FreeLayout(context), MATCH_PARENT, WRAP_CONTENT);
		topLayout.setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR_2);
		
		topText = topLayout.addFreeView(new FreeTextView(context), 600, WRAP_CONTENT, new int[]{RelativeLayout.CENTER_HORIZONTAL});
		setFreeText(topText, 3, 28, Color.BLACK, "");

		//间隔
		topLayout.addFreeView(new View(context), 600,
				20, topText, new int[]{RelativeLayout.BELOW});

		setMargin(topText, 0, 20, 0, 0);
		
		// MATCH_PARENT height makes the list take all the space below the header and scroll its
		// own rows.
		betterSpecialMemberGiftList = addFreeView(new ListView(mContext), MATCH_PARENT, MATCH_PARENT, topLayout, new int[]{RelativeLayout.BELOW});
		// No edge fade, a transparent cache colour hint and no scrolling cache keep the list
		// drawing over the layout background the same way while it scrolls; zero divider height
		// puts rows flush against each other.
		betterSpecialMemberGiftList.setVerticalFadingEdgeEnabled(false);
		betterSpecialMemberGiftList.setCacheColorHint(0);
		betterSpecialMemberGiftList.setScrollingCacheEnabled(false);
		betterSpecialMemberGiftList.setCacheColorHint(0);
		betterSpecialMemberGiftList.setDividerHeight(0);
		
		footerParent = new LinearLayout(mContext);
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
		footerParent.setLayoutParams(lp);
		footerParent.setOrientation(LinearLayout.VERTICAL);
	}
	
	/**
	 * 设置 descLayout 和 remindLayout
	 */
	public void setDescAndRemindMessage(String descStr, String remindStr, WebViewClient descWebViewClient, WebViewClient remindWebViewClient){
		// Each call creates a fresh block and appends it, so two calls show two blocks one under
		// the other; earlier blocks are never removed.
		DescAndRemindLayout mDescAndRemindLayout = new DescAndRemindLayout(mContext);
		mDescAndRemindLayout.setDescAndRemind(descStr, remindStr, descWebViewClient, remindWebViewClient);
		footerParent.addView(mDescAndRemindLayout);
	}
}
