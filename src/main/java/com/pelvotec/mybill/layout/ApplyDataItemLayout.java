/*
 * Builds one selectable offer row: a full-width frame holds an offer-name row, a price row placed
 * against it, and a 70-by-70 checkbox, with both text rows tinted by the theme color for the given
 * group. The parts are public fields, so the code that fills the row sets their text and reads the
 * checkbox directly.
 */
package com.pelvotec.mybill.layout;

import android.content.Context;

import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.layout.utils.FreeLayout;
import com.pelvotec.layout.view.FETCheckBox;
import com.pelvotec.layout.view.FETIconTextLayout;

//主要項目
public class ApplyDataItemLayout extends FreeLayout 
{
	public FreeLayout iFrameLayout;
	public FETCheckBox checkBox;
	
	public FETIconTextLayout offername_iconLayout,discount_price_contentLayout,desc_contentLayout,price_contentLayout;

	public ApplyDataItemLayout(Context context,int group)
	{
		super(context);
		iFrameLayout = (FreeLayout) addFreeView(new FreeLayout(mContext), -1, -2);
		
		offername_iconLayout = (FETIconTextLayout)iFrameLayout.addFreeView(new FETIconTextLayout(mContext,FETColor.getThemeColor(group)), -1, -2);
		offername_iconLayout.removeBelowSpilt();
		
		// The name row is passed as the anchor with rule array {3}, so the price row is positioned
		// relative to it and moves with it.
		price_contentLayout = (FETIconTextLayout)iFrameLayout.addFreeView(new FETIconTextLayout(mContext,FETColor.getThemeColor(group)), -1, -2,offername_iconLayout,new int[]{3});
		price_contentLayout.removeBelowSpilt();
		price_contentLayout.removeTopSpilt();
		
		checkBox = (FETCheckBox)iFrameLayout.addFreeView(new FETCheckBox(mContext,false), 70, 70,new int[]{15,11});
		setMargin(checkBox, 0, 0, 40, 0);
	}
}
