package com.teltatro.qbonsdk.view;

import android.content.Context;
import android.widget.RelativeLayout;

import com.pelvotec.layout.utils.FreeLayout;

/**
 * What an offer or wallet list shows when it has no rows: the banner strip at the top, at the
 * same 640x240 design size as the list header's SearchLayout.
 */
public class EmptyView extends FreeLayout {

	public BannerView bannerView;

	public EmptyView(Context context) {
		super(context);
		bannerView = addFreeView(new BannerView(context), 640, 240,
				new int[] { RelativeLayout.ALIGN_PARENT_TOP });
	}
}
