/*
 * Builds a screen body with a notice line in a fixed wording that starts hidden, and a list placed
 * below it. The picture size is set to 640 by 960 before any child is added.
 */
package com.pelvotec.mybuy.layout;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvotec.data.HardCodeWording;
import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.layout.utils.FreeLayout;

public class RecommendHitServiceListLayout extends FreeLayout {
	
	public ListView hitoInfoList;

	public TextView  emptyTextView;

	public RecommendHitServiceListLayout(Context context) {
		super(context);
		
		setFreeLayoutFF();
		setPicSize(640, 960);
		
		setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR_2);
		
		emptyTextView = (TextView) addFreeView(new TextView(mContext),
				-1, -2, new int[]{ ALIGN_PARENT_TOP });
		// Starts GONE, so the notice takes no space until something makes it visible.
		emptyTextView.setVisibility(View.GONE);
		setFreeText(emptyTextView, 3, 28,
				FETColor.TEXTVIEW_COLOR, HardCodeWording.NO_HIT_SERVICE);
		setMargin(emptyTextView, 20, 20, 0, 0);
		
		hitoInfoList = (ListView) addFreeView(new ListView(mContext),
				-1, -2,emptyTextView ,new int[]{ BELOW });
		
		hitoInfoList.setVerticalFadingEdgeEnabled(false);
		// A transparent cache color hint keeps scrolling rows from being drawn over a solid fill,
		// so the background color shows through.
		hitoInfoList.setCacheColorHint(0);
		hitoInfoList.setScrollingCacheEnabled(false);
		hitoInfoList.setCacheColorHint(0);
		
		// A zero divider height leaves row spacing to the row layouts.
		hitoInfoList.setDividerHeight(0);
	}

}
