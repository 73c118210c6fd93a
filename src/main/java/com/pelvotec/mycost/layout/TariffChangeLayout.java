/*
 * Builds a simpler tariff-change screen: three stacked areas on a scroll page hold the current
 * tariff title, the ordered tariff title, and a single spinner with a confirm button. Views are
 * public fields that a caller fills and wires up; the constructor sets no data or listeners.
 * setDescAndRemindMessage appends a description and reminder block below the content each time it
 * is called.
 */
package com.pelvotec.mycost.layout;

import android.content.Context;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.pelvotec.data.HardCodeWording;
import com.pelvotec.layout.utils.DescAndRemindLayout;
import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.layout.utils.FreeLayout;
import com.pelvotec.layout.utils.ISetMessage;
import com.pelvotec.layout.view.FETBtnLayout;
import com.pelvotec.layout.view.LineTextLayout;
import com.pelvotec.utils.Tool;

public class TariffChangeLayout extends FreeLayout implements ISetMessage{
		/**
		 * The same column width as RateChange4GLayout, given to each area's inner content layout.
		 */
		final int contentWidth = 580;
		final int themeColor = FETColor.MYTARIFF_TITLE_COLOR;
		public FreeLayout pageLayout;
		public LinearLayout allLayout;
		public FreeLayout contentLayout;
		
		private FreeLayout areaLayout1;
		private FreeLayout contentLayout1;
		/**
		 * No separate list text view sits under these titles, unlike RateChange4GLayout.
		 */
		public LineTextLayout currentTariffTextLayout;
		
		private FreeLayout areaLayout2;
		private FreeLayout contentLayout2;
		public LineTextLayout orderedTariffTextLayout;
		
		private FreeLayout areaLayout3;
		private FreeLayout contentLayout3;
		public Spinner tariffList;
		public FETBtnLayout okBTN;
		
		public TariffChangeLayout(Context context){
			super(context);
			// The page and areas one and three share DETAIL_LAYOUT_BACKGROUND_COLOR_2, while area
			// two uses DETAIL_LAYOUT_BACKGROUND_COLOR, which gives alternating bands.
			setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR_2);
			
			pageLayout = addFreeScrollView(new FreeLayout(mContext), -1, -1);
			
			allLayout = (LinearLayout)pageLayout.addFreeView(new LinearLayout(context), -1, -2);
			allLayout.setOrientation(LinearLayout.VERTICAL);
			
			// Adding it through allLayout makes it head the vertical stack that description blocks
			// are later appended to.
			contentLayout = (FreeLayout)pageLayout.addFreeLinearView(allLayout, new FreeLayout(context), -1, -2);
			
			// 現有費率
			areaLayout1 = (FreeLayout)contentLayout.addFreeView(new FreeLayout(mContext), -1, -2, new int[]{10});
			areaLayout1.setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR_2);
			
			contentLayout1 = (FreeLayout)areaLayout1.addFreeView(new FreeLayout(mContext), contentWidth, -2, new int[]{10, 14});
			currentTariffTextLayout = (LineTextLayout)contentLayout1.addFreeView(
			new LineTextLayout(mContext,themeColor, true, false), -2, -2, new int[]{9, 15});
			currentTariffTextLayout.setTitleString(HardCodeWording.CURRENT_TARIFF);
			
			// 預約變更為_0000年00月00日
			areaLayout2 = (FreeLayout)contentLayout.addFreeView(new FreeLayout(mContext), -1, -2, areaLayout1, new int[]{3});
			areaLayout2.setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR);
			
			contentLayout2 = (FreeLayout)areaLayout2.addFreeView(new FreeLayout(mContext), contentWidth, -2, new int[]{10, 14});
			orderedTariffTextLayout = (LineTextLayout)contentLayout2.addFreeView(
			new LineTextLayout(mContext,themeColor, true, false), -2, -2, new int[]{9, 15});
			orderedTariffTextLayout.setTitleString(HardCodeWording.ORDERED_TARIFF);
			
			// 或選擇指定費率
			areaLayout3 = (FreeLayout)contentLayout.addFreeView(new FreeLayout(mContext), -1, -2, areaLayout2, new int[]{3});
			areaLayout3.setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR_2);
			
			contentLayout3 = (FreeLayout)areaLayout3.addFreeView(new FreeLayout(mContext), contentWidth, -2, new int[]{10, 14});
			// The spinner takes no reference view, so it leads the third area and the confirm
			// button is positioned from it. Unlike in RateChange4GLayout, no alpha is set on its
			// background.
			tariffList = (Spinner)contentLayout3.addFreeView(new Spinner(context), -1, 86, new int[]{10});
			tariffList.setBackgroundDrawable(Tool.readDrawable(mContext, 2130837711));
			// okBTN is public so the caller can attach a click handler; none is set here.
			okBTN = (FETBtnLayout)contentLayout3.addFreeView(new FETBtnLayout(context), -1, -2, tariffList, new int[]{3});
			okBTN.setBTNIcon(2130837534);
			okBTN.setBTNText(HardCodeWording.CONFIRM);
			
			// Margins are set once all views exist: 30 above the spinner and the button, 20 above
			// each title.
			setMargin(currentTariffTextLayout, 0, 20, 0, 0);
			setMargin(orderedTariffTextLayout, 0, 20, 0, 0);
			setMargin(tariffList, 0, 30, 0, 0);
			setMargin(okBTN, 0, 30, 0, 0);
		}
		
		/**
		 * Each call appends a fresh DescAndRemindLayout to allLayout, so repeated calls stack
		 * duplicate blocks. The two WebViewClients pass straight through to setDescAndRemind.
		 */
		public void setDescAndRemindMessage(String desc, String remind, WebViewClient descWebViewClient, WebViewClient remindWebViewClient){
			DescAndRemindLayout descAndRemindLayout = new DescAndRemindLayout(mContext);
			descAndRemindLayout.setDescAndRemind(desc, remind, descWebViewClient, remindWebViewClient);
			allLayout.addView(descAndRemindLayout);
		}
}
