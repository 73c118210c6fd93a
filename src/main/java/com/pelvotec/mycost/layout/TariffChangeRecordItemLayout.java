/*
 * Builds one record row holding two title lines, effective date and changed tariff, followed by a
 * small spacer. Only the titles are set here, and callers reach both lines through the public
 * LineTextLayout fields.
 */
package com.pelvotec.mycost.layout;

import android.content.Context;

import com.pelvotec.data.HardCodeWording;
import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.layout.utils.FreeLayout;
import com.pelvotec.layout.view.LineTextLayout;

public class TariffChangeRecordItemLayout extends FreeLayout{
		final int contentWidth = 580;
		/**
		 * Serves as both the top margin of each title line and the height of the closing spacer,
		 * so changing it alters the line gaps and the row's end padding together.
		 */
		final int lineMargin = 5;
		public final int tabColor = FETColor.MYTARIFF_TITLE_COLOR;
		public FreeLayout pageLayout;
		public FreeLayout contentLayout;
		
		public LineTextLayout effectiveDateTextLayout;
		public LineTextLayout rateNameTextLayout;
		
		private FreeLayout topBottomPaddingLayout;
		
		public TariffChangeRecordItemLayout(Context context) {
			super(context);
			setFreeLayoutFW();
			setPicSize(640, 960);
			
			// pageLayout is a plain FreeLayout rather than a scroll view, unlike the screen
			// layouts, so the row carries no scrolling of its own.
			pageLayout = (FreeLayout)addFreeView(new FreeLayout(mContext), -1, -2, new int[]{10});
			contentLayout = (FreeLayout)pageLayout.addFreeView(new FreeLayout(mContext), contentWidth, -2, new int[]{10, 14});
			
			effectiveDateTextLayout = (LineTextLayout)contentLayout.addFreeView(new LineTextLayout(mContext, tabColor, false), -1, -2, new int[]{10, 14});
			effectiveDateTextLayout.setTitleString(HardCodeWording.EFFECTIVE_DATE);
			setMargin(effectiveDateTextLayout, 0, lineMargin, 0, 0);
			
			// Takes effectiveDateTextLayout as its reference, which keeps the two lines in this
			// order.
			rateNameTextLayout = (LineTextLayout)contentLayout.addFreeView(new LineTextLayout(mContext, tabColor, false), -1, -2, effectiveDateTextLayout, new int[]{3});
			rateNameTextLayout.setTitleString(HardCodeWording.CHANGE_TARIFF);
			setMargin(rateNameTextLayout, 0, lineMargin, 0, 0);
			
			// A spacer of lineMargin height after the rate line adds bottom room to every row.
			topBottomPaddingLayout = (FreeLayout)contentLayout.addFreeView(new FreeLayout(mContext), -1, lineMargin, rateNameTextLayout, new int[]{3});
		}
}
