package com.teltatro.qbonsdk.view.layout;

import android.content.Context;
import android.graphics.Color;

import com.pelvotec.layout.utils.FreeLayout;
import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.data.Const;
import com.teltatro.qbonsdk.view.CustomImage;

/**
 * The entry screen shown while LandingPageFragment checks the API version: the logo centred on the
 * orange base colour.
 */
public class LandingPageLayout extends FreeLayout {

	public LandingPageLayout(Context context) {
		super(context);
		setFreeLayoutFF();
		setBackgroundColor(Color.parseColor(Const.COLOR_ORANGE_BASE));
		addFreeView(new CustomImage(context, R.drawable.qbon_img_logo), 164, 50,
				new int[] { CENTER_IN_PARENT });
	}
}
