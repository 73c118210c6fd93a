/*
 * Lays out a store list screen with an 80-high title bar at the top, holding an icon and a title
 * text, and a ListView filling the rest of the screen. The ListView is anchored BELOW the title
 * bar. When remoiveTitle sets the title bar to GONE, RelativeLayout ignores that anchor and the
 * list moves up to the top.
 */
package com.pelvotec.myhelp.layout;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvotec.data.HardCodeWording;
import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.layout.utils.FreeLayout;
import com.pelvotec.layout.utils.FreeTextView;

public class SearchNeStoreListViewLayout extends FreeLayout {

	FreeLayout titleLayout;
	public ListView neStoreList;
	public TextView titleView;

	public SearchNeStoreListViewLayout(Context context) {
		super(context);
		setFreeLayoutFF();
		setPicSize(640, 960);
		setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR);
		

		// title
		titleLayout = (FreeLayout) addFreeView(new FreeLayout(context), MATCH_PARENT,
				80, new int[]{RelativeLayout.ALIGN_PARENT_TOP});

		ImageView pointIcon = (ImageView) titleLayout.addFreeView(new ImageView(context), WRAP_CONTENT, WRAP_CONTENT, new int[]{
				RelativeLayout.CENTER_VERTICAL, RelativeLayout.ALIGN_PARENT_LEFT});
		pointIcon.setImageResource(2130837821);
		setMargin(pointIcon, 30, 0, 0, 0);

		// The title text is anchored RIGHT_OF the icon, so it moves with the icon's 30 left
		// margin.
		titleView = (FreeTextView) titleLayout.addFreeView(new FreeTextView(context),
				WRAP_CONTENT, WRAP_CONTENT, new int[] { RelativeLayout.CENTER_VERTICAL }, pointIcon, new int[] { RelativeLayout.RIGHT_OF });
		setFreeText(titleView, 3, 24, FETColor.TEXTVIEW_COLOR, HardCodeWording.QUERY_NESTROE_TITLE);
		titleView.setPadding(10, 0, 0, 0);


		// Nestore list
		neStoreList = (ListView) addFreeView(new ListView(context), MATCH_PARENT, MATCH_PARENT, titleLayout, new int[]{RelativeLayout.BELOW});
		// A cache colour hint of 0 and zero divider height let the row backgrounds show through,
		// with no gap between rows.
		neStoreList.setCacheColorHint(0);
		neStoreList.setDividerHeight(0);
		


	}

	public void remoiveTitle(){
		titleLayout.setVisibility(View.GONE);
	}
	
}
