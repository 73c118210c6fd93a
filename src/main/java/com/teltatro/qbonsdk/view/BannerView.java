package com.teltatro.qbonsdk.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import com.pelvotec.layout.utils.FreeLayout;
import com.teltatro.qbonsdk.R;

/**
 * Banner strip: a pager filling the view with a left and a right arrow over its edges. Both arrows
 * start hidden; OfferListFragment shows them when there is more than one banner and hides the one
 * at either end while paging.
 */
public class BannerView extends FreeLayout {

	public ViewPager bannerPager;
	public FreeLayout leftLayout;
	public FreeLayout rightLayout;

	public BannerView(Context context) {
		super(context);

		bannerPager = addFreeView(new ViewPager(context), MATCH_PARENT, MATCH_PARENT);

		leftLayout = addFreeView(new FreeLayout(context), 65, 65,
				new int[] { RelativeLayout.CENTER_VERTICAL, RelativeLayout.ALIGN_PARENT_LEFT });
		leftLayout.addFreeView(new CustomImage(context, R.drawable.qbon_btn_label_left), 50, 50,
				new int[] { RelativeLayout.CENTER_IN_PARENT });
		leftLayout.setVisibility(View.GONE);

		rightLayout = addFreeView(new FreeLayout(context), 65, 65,
				new int[] { RelativeLayout.CENTER_VERTICAL, RelativeLayout.ALIGN_PARENT_RIGHT });
		rightLayout.addFreeView(new CustomImage(context, R.drawable.qbon_btn_label_right), 50, 50,
				new int[] { RelativeLayout.CENTER_IN_PARENT });
		rightLayout.setVisibility(View.GONE);
	}
}
