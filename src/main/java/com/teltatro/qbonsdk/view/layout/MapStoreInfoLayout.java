/*
 * Builds a map info bubble: a fixed 350 by 85 box with a background image holding a name line, an
 * address line and a small icon at its right, with a pointer image centred beneath the box. Both
 * text fields start empty and are public so their text can be set from outside.
 */
package com.teltatro.qbonsdk.view.layout;

import com.pelvotec.layout.utils.FreeLayout;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.util.ViewCaculate;
import com.pelvotec.layout.utils.FreeTextView;

public class MapStoreInfoLayout extends FreeLayout {

	public FreeTextView offerNameText;
	public FreeTextView offerAddressText;
	
	public MapStoreInfoLayout(Context context) {
		super(context);
		
		setFreeLayoutFF();
		
		FreeLayout infoLayout = (FreeLayout) addFreeView(new FreeLayout(context), 350, 85);
		infoLayout.setBackgroundResource(R.drawable.qbon_bg_map_info);
		
		// Added first so that both text lines can be placed LEFT_OF it; the texts then stop at the
		// icon instead of running under it.
		View listView = infoLayout.addFreeView(new View(context), 30, 30, new int[]{RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.CENTER_VERTICAL});
		setMargin(listView, 0, 0, ViewCaculate.getPadding(7), 0);
		listView.setBackgroundResource(R.drawable.qbon_btn_list_on);
		
		offerNameText = (FreeTextView) infoLayout.addFreeView(new FreeTextView(context), MATCH_PARENT, WRAP_CONTENT, listView, new int[]{RelativeLayout.LEFT_OF});
		setFreeText(offerNameText, Gravity.CENTER_VERTICAL, ViewCaculate.getTextSize(16), Color.WHITE, "");
		setMargin(offerNameText, ViewCaculate.getPadding(7), ViewCaculate.getPadding(3), 0, 0);
		// Single line with an end ellipsis keeps a long name from wrapping past the fixed box
		// height.
		offerNameText.setEllipsize(TextUtils.TruncateAt.END);
		offerNameText.setSingleLine(true);
		
		// Pinned to the bottom of the box and left-aligned with the name, while the name sits at
		// the top with a 3-unit top margin.
		offerAddressText = (FreeTextView) infoLayout.addFreeView(new FreeTextView(context), MATCH_PARENT, WRAP_CONTENT, new int[]{RelativeLayout.ALIGN_PARENT_BOTTOM}, offerNameText, new int[]{RelativeLayout.ALIGN_LEFT}, listView, new int[]{RelativeLayout.LEFT_OF});
		setMargin(offerAddressText, 0, 0, 0, ViewCaculate.getPadding(3));
		offerAddressText.setSingleLine(true);
		offerAddressText.setEllipsize(TextUtils.TruncateAt.END);
		setFreeText(offerAddressText, Gravity.CENTER_VERTICAL, ViewCaculate.getTextSize(12), Color.WHITE, "");
		
		View arrowView = addFreeView(new View(context), 36, 24, new int[]{RelativeLayout.CENTER_HORIZONTAL}, infoLayout, new int[]{RelativeLayout.BELOW});
		arrowView.setBackgroundResource(R.drawable.qbon_bg_map_info_arrow);
	}

}
