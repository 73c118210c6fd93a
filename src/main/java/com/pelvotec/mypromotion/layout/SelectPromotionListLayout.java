/*
 * Holds one ListView of promotion rows on a 640 by 960 design size with the second detail
 * background colour.
 */
package com.pelvotec.mypromotion.layout;

import android.content.Context;
import android.widget.ListView;

import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.layout.utils.FreeLayout;

public class SelectPromotionListLayout extends FreeLayout{
	
	public ListView selectPromotionInfoList;
	
	public SelectPromotionListLayout(Context context) {
		super(context);	
		setFreeLayoutFF();
		setPicSize(640, 960);
		setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR_2);
		selectPromotionInfoList = addFreeView(new ListView(mContext), -1, -2);
		
		// The fading edge and scrolling cache are off, and a cache colour hint of 0 (transparent)
		// keeps the background showing while the list scrolls. A divider height of 0 lets rows sit
		// flush.
		selectPromotionInfoList.setVerticalFadingEdgeEnabled(false);	    	
    	selectPromotionInfoList.setCacheColorHint(0);
    	selectPromotionInfoList.setScrollingCacheEnabled(false);
    	selectPromotionInfoList.setCacheColorHint(0);
    	selectPromotionInfoList.setDividerHeight(0);
	}

}
