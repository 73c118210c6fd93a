/*
 * Builds the VIP tariff screen: a header strip holding a centred title, and below it a ListView
 * for the rows. Callers reach the list through vipDataTariffList to fill it. The header only wraps
 * its content, so the title margin and the spacer view set its height.
 */
package com.pelvotec.mypromotion.layout;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;

import com.pelvotec.data.HardCodeWording;
import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.layout.utils.FreeLayout;
import com.pelvotec.layout.utils.FreeTextView;

/** 
 * VIP 資費優惠
**/
public class VipDataTariffListLayout extends FreeLayout {

	/* Layout -------------------------------------------- */

	public FreeLayout 	topLayout;
	
	/* Objects : List -------------------------------------------- */

	public ListView vipDataTariffList;

	/* Objects : Text -------------------------------------------- */
	
	public FreeTextView topText;

	/* ---------------------------------------------------------- */
	
	public VipDataTariffListLayout(Context context) {
		super(context);
		
		setFreeLayoutFF();
		setPicSize(640, 960);

		setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR);

		// top Layout
		topLayout = (FreeLayout) this.addFreeView(new FreeLayout(context), LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		topLayout.setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR_2);
		
		// 標題
		topText = (FreeTextView) topLayout.addFreeView(
				new FreeTextView(context), 600, LayoutParams.WRAP_CONTENT, new int[] { CENTER_HORIZONTAL });
		setFreeText(topText, 3, 28, Color.BLACK, HardCodeWording.DATATARIFF_TITLE);
		
		// 空白
		topLayout.addFreeView(new View(context), 600, 20, topText, new int[] { BELOW });
		setMargin(topText, 0, 20, 0, 0);

		// Vip Data Tariff List
		vipDataTariffList = (ListView) this.addFreeView(new ListView(mContext), LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, topLayout, new int[] { BELOW });
		vipDataTariffList.setVerticalFadingEdgeEnabled(false);
		// A transparent cache colour lets the screen background show while the list scrolls,
		// instead of a solid fill.
		vipDataTariffList.setCacheColorHint(Color.TRANSPARENT);
		vipDataTariffList.setScrollingCacheEnabled(false);
		vipDataTariffList.setCacheColorHint(Color.TRANSPARENT);
		// A zero divider height makes the rows sit flush against each other.
		vipDataTariffList.setDividerHeight(0);
	}

}
