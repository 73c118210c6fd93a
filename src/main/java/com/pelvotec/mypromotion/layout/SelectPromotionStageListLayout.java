/*
 * Holds one ListView that fills the whole layout on the main detail background colour.
 */
package com.pelvotec.mypromotion.layout;

import android.content.Context;
import android.widget.ListView;

import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.layout.utils.FreeLayout;

public class SelectPromotionStageListLayout extends FreeLayout{
	
	public ListView contentListView;
	
	public SelectPromotionStageListLayout(Context context) {
		super(context);
		setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR);
		contentListView = addFreeView(new ListView(context), -1, -1);
	}

}
