/*
 * Builds a filtered offer list screen: a title bar with a map button at its right, a 74-high info
 * strip at the top of the content with a search icon and a result text, and a list that fills the
 * space below the strip. When the list's adapter is empty, Android's ListView shows the registered
 * empty view in its place, so the two take turns in the same area under the strip.
 */
package com.teltatro.qbonsdk.view.layout;

import com.pelvotec.layout.utils.FreeLayout;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.data.Const;
import com.teltatro.qbonsdk.util.ViewCaculate;
import com.teltatro.qbonsdk.view.EmptyView;
import com.pelvotec.layout.utils.FreeTextView;

public class OfferFliterSearchLayout extends BaseLayout {

	public ListView offerListView;
	
	public FreeTextView infoText;
	public CustomFreeLayout mapLayout;
	
	public OfferFliterSearchLayout(Context context) {
		super(context);
		
		// Lets the root view itself take focus in touch mode.
		setFocusableInTouchMode(true); 
		titleText.setText(context.getString(R.string.qbon_title_fliter_offer));
		
		mapLayout = (CustomFreeLayout) titleLayout.addFreeView(new CustomFreeLayout(context, R.drawable.qbon_btn_nav_map, R.drawable.qbon_btn_nav_map), 50, 50, new int[]{RelativeLayout.CENTER_VERTICAL, RelativeLayout.ALIGN_PARENT_RIGHT});
		setMargin(mapLayout, 0, 0, ViewCaculate.getPadding(12), 0);
		
		FreeLayout infoLayout = (FreeLayout) contentLayout.addFreeView(new FreeLayout(context), MATCH_PARENT, 74, new int[]{RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.CENTER_HORIZONTAL});
		infoLayout.setBackgroundColor(Color.parseColor(Const.COLOR_GREY_10));
		
		View searchImage = infoLayout.addFreeView(new View(context), 25, 25, new int[]{RelativeLayout.CENTER_VERTICAL});
		searchImage.setBackgroundResource(R.drawable.qbon_bg_nav_search_icon);
		setMargin(searchImage, ViewCaculate.getPadding(12), 0, 0, 0);
		
		// No text is set on this view here; infoText is placed RIGHT_OF it, so any text it is
		// given later pushes the result text further right.
		FreeTextView infoNameText = (FreeTextView) infoLayout.addFreeView(new FreeTextView(context), WRAP_CONTENT, WRAP_CONTENT, new int[]{RelativeLayout.CENTER_VERTICAL}, searchImage, new int[]{RelativeLayout.RIGHT_OF});
		setMargin(infoNameText, ViewCaculate.getPadding(8), 0, 0, 0);
		
		infoText = (FreeTextView) infoLayout.addFreeView(new FreeTextView(context), MATCH_PARENT, WRAP_CONTENT, infoNameText, new int[]{RelativeLayout.CENTER_VERTICAL, RelativeLayout.RIGHT_OF});
		setFreeText(infoText, Gravity.CENTER_VERTICAL, ViewCaculate.getTextSize(16), Color.parseColor(Const.COLOR_ORANGE_BASE), "");
		setMargin(infoText, 0, 0, 0, ViewCaculate.getPadding(12));
		
		offerListView = (ListView) contentLayout.addFreeView(new ListView(context), MATCH_PARENT, MATCH_PARENT, infoLayout, new int[]{RelativeLayout.BELOW});
		offerListView.setBackgroundColor(Color.parseColor(Const.COLOR_ORANGE_BASE));
		offerListView.setDividerHeight(0);
		// The empty view must also be added to the hierarchy, as done two lines below, or the list
		// would hide itself with nothing shown in its place; its banner is hidden on this screen.
		EmptyView emptyView = new  EmptyView(context);
		emptyView.bannerView.setVisibility(View.GONE);
		offerListView.setEmptyView(emptyView);
		contentLayout.addFreeView(emptyView, MATCH_PARENT, MATCH_PARENT, infoLayout, new int[]{RelativeLayout.BELOW});
	}

}
