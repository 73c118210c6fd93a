/*
 * Builds a full-screen panel with a scrolling vertical list, categorysList, which callers fill
 * with their own views. setDescAndRemindMessage adds a description and reminder block, placed
 * relative to categorysList. Each call builds and adds a new block, and nothing here removes an
 * earlier one.
 */
package com.pelvotec.mybuy.layout;

import android.content.Context;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.pelvotec.layout.utils.DescAndRemindLayout;
import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.layout.utils.FreeLayout;
import com.pelvotec.layout.utils.ISetMessage;

public class RightActionLayout extends FreeLayout implements ISetMessage{
	
	public FreeLayout scrollLayout;
	public LinearLayout categorysList;
	
	public RightActionLayout(Context context) {
		super(context);
		
		this.setFreeLayoutFF();
		// Sets the picture size passed to FreeLayout, 640 by 960.
		this.setPicSize(640, 960);
		this.setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR_2);
		
		
		scrollLayout = (FreeLayout) super.addFreeScrollView(new FreeLayout(mContext), -1, -2);
		
		categorysList = (LinearLayout) scrollLayout.addFreeView(new LinearLayout(mContext), -1, -2);
		categorysList.setOrientation(LinearLayout.VERTICAL);
		
	}

	@Override
	public void setDescAndRemindMessage(String desc, String remind,WebViewClient descWebViewClient, WebViewClient remindWebViewClient) 
	{
		DescAndRemindLayout descAndRemindLayout = (DescAndRemindLayout) scrollLayout.addFreeView(new DescAndRemindLayout(mContext), -1, -2,categorysList, new int[]{3});
		descAndRemindLayout.setDescAndRemind(desc, remind, descWebViewClient, remindWebViewClient);
	}
}
