/*
 * Builds a scrollable page made of four vertical LinearLayouts (main, sub, sub2 and button)
 * stacked in that order. The class adds no content, so callers fill each container through its
 * public field. The order on screen comes from each container being anchored BELOW the one before
 * it.
 */
package com.pelvotec.myhelp.layout;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.layout.utils.FreeLayout;

public class ResponseNumberProblemLayout extends FreeLayout {
	public FreeLayout scrollLayout;
	public LinearLayout mainLinearLayout,subLinearLayout,sub2LinearLayout,buttonLinearLayout;

	public ResponseNumberProblemLayout(Context context) {
		super(context);
		setFreeLayoutFF();
		setPicSize(640, 960);
        setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR_2);
		
        // The scroll content is WRAP_CONTENT in height, so it grows with whatever callers add to
        // the four containers.
        scrollLayout = (FreeLayout) addFreeScrollView(new FreeLayout(mContext), MATCH_PARENT, WRAP_CONTENT);
        mainLinearLayout = (LinearLayout) scrollLayout.addFreeView(new LinearLayout(mContext),MATCH_PARENT,WRAP_CONTENT);
        mainLinearLayout.setOrientation(LinearLayout.VERTICAL);
        // Each container below mainLinearLayout names its predecessor as the BELOW anchor.
        // Inserting a new container means re-pointing the anchor of the one after it.
        subLinearLayout = (LinearLayout) scrollLayout.addFreeView(new LinearLayout(mContext),MATCH_PARENT,WRAP_CONTENT,mainLinearLayout,new int[]{RelativeLayout.BELOW});
        subLinearLayout.setOrientation(LinearLayout.VERTICAL);
        sub2LinearLayout = (LinearLayout) scrollLayout.addFreeView(new LinearLayout(mContext),MATCH_PARENT,WRAP_CONTENT,subLinearLayout,new int[]{RelativeLayout.BELOW});
        sub2LinearLayout.setOrientation(LinearLayout.VERTICAL);
        buttonLinearLayout = (LinearLayout) scrollLayout.addFreeView(new LinearLayout(mContext),MATCH_PARENT,WRAP_CONTENT,sub2LinearLayout,new int[]{RelativeLayout.BELOW});
        buttonLinearLayout.setOrientation(LinearLayout.VERTICAL);
		
		
	}

}
