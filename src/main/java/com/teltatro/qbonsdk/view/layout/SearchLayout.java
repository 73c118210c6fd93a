/*
 * Holds only a 640 by 240 BannerView and passes 0 as CustomFreeLayout's drawable resource.
 */
package com.teltatro.qbonsdk.view.layout;

import android.content.Context;

import com.teltatro.qbonsdk.view.BannerView;

public class SearchLayout extends CustomFreeLayout {

    public BannerView bannerView;

	public SearchLayout(Context context){
		super( context, 0 );
        bannerView = (BannerView) addFreeView(new BannerView( context ), 640, 240);
	}
}
