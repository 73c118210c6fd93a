/*
 * Assembles a wallet list screen on top of BaseLayout's title and menu frame. The back control is
 * hidden and a close control sits in the title instead. A fixed 96-high grey strip carries the
 * WalletFilterLayout, and a ListView below it scrolls independently. An EmptyView fills the same
 * area whenever the list has no rows.
 */
package com.teltatro.qbonsdk.view.layout;

import com.pelvotec.layout.utils.FreeLayout;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.data.Const;
import com.teltatro.qbonsdk.util.ViewCaculate;
import com.teltatro.qbonsdk.view.EmptyView;

public class WalletListLayout extends BaseLayout {
	public CustomFreeLayout menuLayout;
	public ListView walletListView;
	public WalletFilterLayout filterLayout;
	public CustomFreeLayout grayLayout;
	public CloseLayout closeLayout;
	
	public WalletListLayout(Context context) {
		super(context);
		
		setBackgroundColor(Color.parseColor(Const.COLOR_ORANGE_BASE));
		// This is only another reference to the base class's menu layout, not a new view.
		menuLayout = baseMenuLayout;
		backLayout.setVisibility(View.GONE);
		menuHeightLayout.setVisibility(View.VISIBLE);

		// The 65×65 close control is vertically centred in the title bar, and the left margin on
		// the next line offsets it from the edge.
		closeLayout = (CloseLayout)titleLayout.addFreeView(new CloseLayout(context), 65, 65, new int[] {RelativeLayout.CENTER_VERTICAL});
		setMargin(closeLayout, ViewCaculate.getPadding(12), 0, 0, 0);
		titleText.setText(context.getString(R.string.qbon_my_wallet_list));

		// The strip is added to contentLayout before the list, because the list and the empty view
		// both anchor BELOW it.
		grayLayout = (CustomFreeLayout)contentLayout.addFreeView(new CustomFreeLayout(context, 0), FreeLayout.LayoutParams.MATCH_PARENT, 96, new int[] {RelativeLayout.CENTER_HORIZONTAL});
		grayLayout.setBackgroundColor(Color.parseColor(Const.COLOR_GREY));
		// A width of 580 matches the filter's two 290-wide halves. MATCH_PARENT height fills the
		// 96-high strip.
		filterLayout = (WalletFilterLayout)grayLayout.addFreeView(new WalletFilterLayout(context), 580, FreeLayout.LayoutParams.MATCH_PARENT, new int[] {RelativeLayout.CENTER_HORIZONTAL});
		
		// Anchoring BELOW grayLayout keeps the filter fixed while only the rows scroll. The list
		// is 640 wide and horizontally centred.
		walletListView = (ListView) contentLayout.addFreeView(new ListView(context), 640, FreeLayout.LayoutParams.MATCH_PARENT, new int[] {RelativeLayout.CENTER_HORIZONTAL}, grayLayout, new int[] {RelativeLayout.BELOW});
		walletListView.setScrollingCacheEnabled(false);
		walletListView.setBackgroundColor(Color.parseColor(Const.COLOR_ORANGE_BASE));
		// A divider height of zero removes the space between rows.
		walletListView.setDividerHeight(0);
		
		EmptyView emptyView = new EmptyView(context);
		// ListView hides itself and shows this view when its adapter reports no items. The empty
		// view therefore has to be added to the hierarchy as well, which the last line does.
		walletListView.setEmptyView(emptyView);
		emptyView.bannerView.setVisibility(View.GONE);
		// The empty view is placed below the strip rather than over the whole content, so the
		// filter stays visible and usable when the list is empty.
		contentLayout.addFreeView(emptyView, FreeLayout.LayoutParams.MATCH_PARENT, FreeLayout.LayoutParams.MATCH_PARENT, grayLayout, new int[] {RelativeLayout.BELOW});
	}

}
