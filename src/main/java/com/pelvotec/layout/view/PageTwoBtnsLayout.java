/*
 * Places two fixed-size buttons at the left and right ends of a transparent 565-wide row, each
 * with its given text and an optional icon; callers attach handlers through leftBtnLayout and
 * rightBtnLayout.
 */
package com.pelvotec.layout.view;

import android.content.Context;
import android.graphics.Color;
import android.widget.RelativeLayout;

import com.pelvotec.layout.utils.FreeLayout;

public class PageTwoBtnsLayout extends FreeLayout {

	public FETBtnLayout leftBtnLayout;
	public FETBtnLayout rightBtnLayout;

	public FreeLayout btnsLayout;

	final int btnWidth = 280;
	final int btnHeight = 88;
	public PageTwoBtnsLayout(Context context,String leftText,int leftIconID,String rightText,int rightIconID ) {
		super(context);

		// Two 280-wide buttons in a 565-wide row leave a 5-unit gap between them (565 − 2 × 280).
		btnsLayout = (FreeLayout) addFreeView(new FreeLayout(mContext), 565, 100, new int[] { RelativeLayout.CENTER_IN_PARENT });
		btnsLayout.setBackgroundColor(Color.TRANSPARENT);

		leftBtnLayout = (FETBtnLayout) btnsLayout.addFreeView(new FETBtnLayout(mContext), btnWidth, btnHeight,new int[] { RelativeLayout.CENTER_VERTICAL,RelativeLayout.ALIGN_PARENT_LEFT });
		leftBtnLayout.setBTNText(leftText);
		// An icon ID of 0 or below means no icon, so setBTNIcon is skipped and the button keeps
		// only its text.
		if(leftIconID > 0){
			leftBtnLayout.setBTNIcon(leftIconID);
		}

		rightBtnLayout = (FETBtnLayout) btnsLayout.addFreeView(new FETBtnLayout(mContext), btnWidth, btnHeight, new int[] { RelativeLayout.CENTER_VERTICAL,RelativeLayout.ALIGN_PARENT_RIGHT });
		rightBtnLayout.setBTNText(rightText);
		if(rightIconID > 0){
			rightBtnLayout.setBTNIcon(rightIconID);
		}

	}
}
