/*
 * Builds the point list screen: the back control is hidden, a close control sits at the left of
 * the title bar, menuHeightLayout is made visible and a list fills the content area. menuLayout is
 * the inherited baseMenuLayout under a public name.
 */
package com.teltatro.qbonsdk.view.layout;

import com.pelvotec.layout.utils.FreeLayout;
import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.util.ViewCaculate;

public class PointListLayout extends BaseLayout {
	public FreeLayout menuLayout;
	public ListView pointListView;
	
	public CloseLayout closeLayout;
	
	public PointListLayout(Context context) {
		super(context);
		
		backLayout.setVisibility(View.GONE);
		
		menuHeightLayout.setVisibility(View.VISIBLE);
		closeLayout = (CloseLayout) titleLayout.addFreeView(new CloseLayout(context), 65, 65, new int[]{RelativeLayout.CENTER_VERTICAL});
		setMargin(closeLayout, ViewCaculate.getPadding(12), 0, 0, 0);
		
		menuLayout = baseMenuLayout;
		
		titleText.setText(context.getString(R.string.qbon_my_point_list));
		
		pointListView = (ListView) contentLayout.addFreeView(new ListView(context), MATCH_PARENT, MATCH_PARENT);
		// Only the scrolling cache is turned off; dividers and saved state keep their defaults.
		pointListView.setScrollingCacheEnabled(false);
	}

}
