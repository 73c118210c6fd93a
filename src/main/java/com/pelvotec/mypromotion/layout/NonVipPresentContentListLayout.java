/*
 * Builds a list screen with a header of a 600-wide text and a 20-high spacer above a ListView.
 * footerParent is a vertical container that collects the blocks added by setDescAndRemindMessage.
 * It uses AbsListView layout params, which a ListView requires of views added to it such as
 * footers.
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

/**
 * 非会员礼包 详情页的 LAYOUT
 */
public class NonVipPresentContentListLayout extends FreeLayout {

	public FreeLayout topLayout;
	public FreeTextView topText;
	public ListView nonVipPresentContentList;
	public LinearLayout footerParent; 
	
	public NonVipPresentContentListLayout(Context context)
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
		
		// The list is WRAP_CONTENT high, unlike the MATCH_PARENT list in
		// BetterSpecialMemberGiftListLayout; the header and the other list settings match that
		// class.
		nonVipPresentContentList = addFreeView(new ListView(mContext), MATCH_PARENT, WRAP_CONTENT, topLayout, new int[]{RelativeLayout.BELOW});
		// Edge fade, scrolling cache and dividers are all turned off, and the cache colour hint is
		// transparent, so rows draw over the list background with no gaps.
		nonVipPresentContentList.setVerticalFadingEdgeEnabled(false);
		nonVipPresentContentList.setCacheColorHint(0);
		nonVipPresentContentList.setScrollingCacheEnabled(false);
		nonVipPresentContentList.setCacheColorHint(0);
		nonVipPresentContentList.setDividerHeight(0);
		// This sets the detail layout background colour behind the list rows.
		nonVipPresentContentList.setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR);
		
		footerParent = new LinearLayout(mContext);
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
		footerParent.setLayoutParams(lp);
		footerParent.setOrientation(LinearLayout.VERTICAL);
	}
	
	/**
	 * 设置 descLayout 和 remindLayout
	 */
	public void setDescAndRemindMessage(String descStr, String remindStr, WebViewClient descWebViewClient, WebViewClient remindWebViewClient){
		// A new block is made and appended on every call, so blocks accumulate in call order;
		// nothing clears footerParent.
		DescAndRemindLayout mDescAndRemindLayout = new DescAndRemindLayout(mContext);
		mDescAndRemindLayout.setDescAndRemind(descStr, remindStr, descWebViewClient, remindWebViewClient);
		footerParent.addView(mDescAndRemindLayout);
	}
}
