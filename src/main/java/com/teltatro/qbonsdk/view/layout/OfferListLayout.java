/*
 * Builds the main offer list screen. The title bar drops its back control and title text and shows
 * a close control at the left, a logo in the centre and a search button at the right. The content
 * area holds a list and an empty view that starts hidden; unlike on the filtered list screen, this
 * empty view is not registered with setEmptyView, so nothing in this class ever shows it.
 */
package com.teltatro.qbonsdk.view.layout;

import com.pelvotec.layout.utils.FreeLayout;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.data.Const;
import com.teltatro.qbonsdk.util.ViewCaculate;
import com.teltatro.qbonsdk.view.CustomImage;
import com.teltatro.qbonsdk.view.EmptyView;

public class OfferListLayout extends BaseLayout {

	public FreeLayout menuLayout;
	public ListView offerListView;
	
	public CloseLayout closeLayout;
	public EmptyView emptyView;
	
	public CustomImage searchImage;
	
	public SearchLayout searchLayout;
	
	public OfferListLayout(Context context) {
		super(context);

		setFocusableInTouchMode(true); 
		
		menuHeightLayout.setVisibility(View.VISIBLE);
		
		backLayout.setVisibility(View.GONE);
		
		titleText.setVisibility(View.GONE);
		closeLayout = (CloseLayout) titleLayout.addFreeView(new CloseLayout(context), 65, 65, new int[]{RelativeLayout.CENTER_VERTICAL});
		setMargin(closeLayout, ViewCaculate.getPadding(12), 0, 0, 0);
		
		titleLayout.addFreeView(new CustomImage(context, R.drawable.qbon_img_logo), 164, 50, new int[]{RelativeLayout.CENTER_IN_PARENT});
		
		searchImage = (CustomImage) titleLayout.addFreeView(new CustomImage(context, R.drawable.qbon_btn_nav_search, R.drawable.qbon_btn_nav_search_on), 50, 50, new int[]{RelativeLayout.CENTER_VERTICAL, RelativeLayout.ALIGN_PARENT_RIGHT});
		setMargin(searchImage, 0, 0, ViewCaculate.getPadding(7), 0);
		
		menuLayout = baseMenuLayout;
		
		offerListView = (ListView) contentLayout.addFreeView(new ListView(context), MATCH_PARENT, MATCH_PARENT);
		// With the scrolling cache and saved state turned off, the list does not draw from a
		// cached bitmap while scrolling, and the framework does not restore its position.
		offerListView.setScrollingCacheEnabled(false);
		offerListView.setSaveEnabled(false);
		offerListView.setBackgroundColor(Color.parseColor(Const.COLOR_ORANGE_BASE));
		offerListView.setDividerHeight(0);
		// searchLayout gets the AbsListView.LayoutParams type that a ListView requires of its
		// children, and it is not added to contentLayout here.
		searchLayout = new SearchLayout(context);
		AbsListView.LayoutParams laParams = new AbsListView.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		searchLayout.setLayoutParams(laParams);
		
		
		emptyView = (EmptyView) contentLayout.addFreeView(new  EmptyView(context), MATCH_PARENT, MATCH_PARENT, searchLayout, new int[]{RelativeLayout.BELOW});
		emptyView.setVisibility(View.GONE);
	}

}
