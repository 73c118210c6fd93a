/*
 * Builds a list screen with a 150-tall text band on top and the gift ListView under it. It also
 * prepares footerParent, a vertical container that setDescAndRemindMessage fills with description
 * and remind blocks.
 */
package com.pelvotec.mypromotion.layout;

import android.content.Context;
import android.graphics.Color;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.pelvotec.layout.utils.DescAndRemindLayout;
import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.layout.utils.FreeLayout;
import com.pelvotec.layout.utils.FreeTextView;

public class SuperSpecialBirthdayGiftListLayout extends FreeLayout{
	
	public ListView superSpecialBirthdayGifttList;
	public LinearLayout footerParent;
	
	public FreeLayout topLayout;
	public FreeTextView topText;
	
	public SuperSpecialBirthdayGiftListLayout(Context context) {
		super(context);
		setFreeLayoutFF();
		setPicSize(640, 960);
		setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR);
		
		topLayout = addFreeView(new FreeLayout(context), -1, 150);
		topLayout.setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR_2);
		topText = topLayout.addFreeView(new FreeTextView(context), 550, -2, new int[]{CENTER_IN_PARENT});
		setFreeText(topText, 3, 25, Color.BLACK, "");
		
		superSpecialBirthdayGifttList = addFreeView(new ListView(mContext), -1, -2, topLayout, new int[]{BELOW});
		
		
		// Uses the same scroll settings as the other promotion lists: no fading edge, no scrolling
		// cache, a transparent cache hint and no divider.
		superSpecialBirthdayGifttList.setVerticalFadingEdgeEnabled(false);	    	
		superSpecialBirthdayGifttList.setCacheColorHint(0);
		superSpecialBirthdayGifttList.setScrollingCacheEnabled(false);
		superSpecialBirthdayGifttList.setCacheColorHint(0);
		superSpecialBirthdayGifttList.setDividerHeight(0);
		
		footerParent = new LinearLayout(mContext);
		// AbsListView.LayoutParams is the params type a ListView uses for its children, so
		// footerParent can sit inside a list, spanning the width and wrapping its height.
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		footerParent.setLayoutParams(params);
		footerParent.setOrientation(LinearLayout.VERTICAL);
	}

	public void setDescAndRemindMessage(String desc, String remind,
			WebViewClient descClient, WebViewClient remindClient) {
		// Each call appends a new block and removes nothing, so two calls show two description and
		// remind blocks stacked vertically.
		DescAndRemindLayout DRLayout = new DescAndRemindLayout(mContext);
		DRLayout.setDescAndRemind(desc, remind, descClient, remindClient);
		footerParent.addView(DRLayout);
    }

}
