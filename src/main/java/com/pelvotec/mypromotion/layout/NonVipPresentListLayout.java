/*
 * Builds a screen that holds only a full-width, WRAP_CONTENT-high ListView, with no header, drawn
 * without edge fade, scrolling cache or dividers.
 */
package com.pelvotec.mypromotion.layout;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Context;
import android.widget.ListView;

import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.layout.utils.FreeLayout;

/**
 * 非会员礼包 活动页面 LAYOUT
 */
public class NonVipPresentListLayout extends FreeLayout {

	public ListView nonVipPresentList;
	
	public NonVipPresentListLayout(Context context)
	{
		super(context);
		
		//整体
		setFreeLayoutFF();
		setPicSize(640, 960);
		setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR_2);

		// With no header to anchor below, the list starts at the top of the layout.
		nonVipPresentList = addFreeView(new ListView(mContext), MATCH_PARENT, WRAP_CONTENT);
		nonVipPresentList.setVerticalFadingEdgeEnabled(false);
		nonVipPresentList.setCacheColorHint(0);
		nonVipPresentList.setScrollingCacheEnabled(false);
		nonVipPresentList.setCacheColorHint(0);
		nonVipPresentList.setDividerHeight(0);
	}
}
