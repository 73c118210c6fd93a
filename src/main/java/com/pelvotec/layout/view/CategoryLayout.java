/*
 * Adds titled spinner blocks to a caller's LinearLayout. Each addItem call builds a fresh frame
 * holding a top gap, a title row, a spinner and a bottom gap. It then rebinds pFrameLayout,
 * pTitleLayout, pTitleText and pSpinner to that newest block, so the fields reach only the most
 * recently added item. initLayout just gives those fields starting objects so they are non-null
 * before the first addItem.
 */
package com.pelvotec.layout.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.layout.utils.FreeLayout;
import com.pelvotec.layout.utils.FreeTextView;
import com.pelvotec.utils.Tool;

public class CategoryLayout extends FreeLayout {

	FreeLayout pFrameLayout;
	FreeLayout pTitleLayout;
	public FreeTextView pTitleText;
	public Spinner pSpinner;
	
	public CategoryLayout(Context context) {
		super(context);
		mContext = context;
		initLayout();
	}

	void initLayout() {
		pFrameLayout = new FreeLayout(mContext);
		pTitleLayout = new FreeLayout(mContext);
		pTitleText = new FreeTextView(mContext);
		pSpinner = new Spinner(mContext);
	}

	/**
	 * mPosition picks the background, so successive rows alternate: even positions use the second
	 * colour and odd positions use the first.
	 */
	public void addItem(LinearLayout sourceLayout, String mTitle,int mPosition) {

		FreeLayout frameLayout = new FreeLayout(mContext);
		View view[] = new View[2];
		pFrameLayout = (FreeLayout) frameLayout.addFreeView(new FreeLayout(mContext), -1, -2);

		/*************add main layout********/
		if(mPosition%2==0){
			pFrameLayout.setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR_2);
		}
		else{
			pFrameLayout.setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR);
		}
		
		view[0] = pFrameLayout.addFreeView(new View(mContext), -1, 30);

		pTitleLayout = (FreeLayout) pFrameLayout.addFreeView(new FreeLayout(mContext), 542, 60, new int[] { CENTER_HORIZONTAL },view[0], new int[] { BELOW });

		/************** add title *********/
		
		pTitleText = (FreeTextView) pTitleLayout.addFreeView(new FreeTextView(mContext), -2, -2,new int[] { CENTER_VERTICAL });
		// Title in bold italic, size 30, black.
		setFreeText(pTitleText, Typeface.BOLD_ITALIC, 30, Color.BLACK, mTitle);

		/**************** add spinner **********/
		pSpinner = (Spinner) pFrameLayout.addFreeView(new Spinner(mContext), 542, 76,new int[] { CENTER_HORIZONTAL }, pTitleLayout,new int[] { BELOW });
		pSpinner.setBackgroundDrawable(Tool.readDrawable(mContext, 2130837711));

		// add last view
		view[1] = pFrameLayout.addFreeView(new View(mContext), -1, 60, pSpinner,new int[] { BELOW });
		
		// add view to sourceLayout
		sourceLayout.addView(frameLayout);

	}
}
