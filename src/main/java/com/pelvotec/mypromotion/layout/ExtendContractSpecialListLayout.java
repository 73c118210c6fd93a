/*
 * Builds a titled list screen: a header showing the constructor's title in a 600-wide text with a
 * 20-high spacer under it, and below it a ListView drawn without edge fade, scrolling cache or
 * dividers.
 */
package com.pelvotec.mypromotion.layout;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.layout.utils.FreeLayout;
import com.pelvotec.layout.utils.FreeTextView;

public class ExtendContractSpecialListLayout extends FreeLayout {

	public FreeLayout topLayout;
	public FreeTextView topText;
	public ListView extendContractSpecialList;
	
	/**
	 * Unlike the other header screens, whose header text starts empty, this one sets the text here
	 * from title.
	 */
	public ExtendContractSpecialListLayout(Context context, String title)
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
		setFreeText(topText, 3, 28, Color.BLACK, title);

		//间隔
		topLayout.addFreeView(new View(context), 600,
				20, topText, new int[]{RelativeLayout.BELOW});

		setMargin(topText, 0, 20, 0, 0);
		
		// The list height is WRAP_CONTENT, whereas BetterSpecialMemberGiftListLayout gives its
		// list MATCH_PARENT to fill the space below the header.
		extendContractSpecialList = addFreeView(new ListView(mContext), MATCH_PARENT, WRAP_CONTENT, topLayout, new int[]{RelativeLayout.BELOW});
		extendContractSpecialList.setVerticalFadingEdgeEnabled(false);
		extendContractSpecialList.setCacheColorHint(0);
		extendContractSpecialList.setScrollingCacheEnabled(false);
		extendContractSpecialList.setCacheColorHint(0);
		extendContractSpecialList.setDividerHeight(0);
	}
}
