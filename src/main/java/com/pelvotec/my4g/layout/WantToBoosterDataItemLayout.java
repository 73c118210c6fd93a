/*
 * Builds one selectable offer row: four FETIconTextLayout blocks stacked with BELOW inside
 * iFrameLayout, all coloured from FETColor.getThemeColor(dataType), with a checkbox on the right.
 * Their splits are trimmed so only the first keeps its top split and only the last keeps its
 * bottom split. The four therefore read as a single bordered block. The caller fills the public
 * fields with text after construction and reads checkBox for selection.
 */
package com.pelvotec.my4g.layout;

import android.content.Context;
import android.widget.RelativeLayout;

import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.layout.utils.FreeLayout;
import com.pelvotec.layout.view.FETCheckBox;
import com.pelvotec.layout.view.FETIconTextLayout;

public class WantToBoosterDataItemLayout extends FreeLayout {
	public FreeLayout iFrameLayout;
	public FETIconTextLayout offername_iconLayout;
	public FETIconTextLayout desc_contentLayout;
	public FETIconTextLayout price_contentLayout;
	public FETIconTextLayout discount_price_contentLayout;
	public FETCheckBox checkBox;
	
	public WantToBoosterDataItemLayout(Context context, int dataType) {
		super(context);
		iFrameLayout = (FreeLayout) addFreeView(new FreeLayout(mContext), LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		offername_iconLayout = (FETIconTextLayout) iFrameLayout.addFreeView(new FETIconTextLayout(mContext, FETColor.getThemeColor(dataType)),
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		offername_iconLayout.removeBelowSpilt();

		desc_contentLayout = (FETIconTextLayout) iFrameLayout.addFreeView(new FETIconTextLayout(mContext, FETColor.getThemeColor(dataType)),
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, offername_iconLayout, new int[] { RelativeLayout.BELOW });
		desc_contentLayout.removeBelowSpilt();
		desc_contentLayout.removeTopSpilt();

		price_contentLayout = (FETIconTextLayout) iFrameLayout.addFreeView(new FETIconTextLayout(mContext, FETColor.getThemeColor(dataType)),
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, desc_contentLayout, new int[] { RelativeLayout.BELOW });
		price_contentLayout.removeBelowSpilt();
		price_contentLayout.removeTopSpilt();

		discount_price_contentLayout = (FETIconTextLayout) iFrameLayout.addFreeView(new FETIconTextLayout(mContext, FETColor.getThemeColor(dataType)),
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, price_contentLayout, new int[] { RelativeLayout.BELOW });
		discount_price_contentLayout.removeTopSpilt();
		
		// The checkbox is added last so it is drawn over the text blocks. It is centred vertically
		// on the whole stack and sits 40 in from the right edge.
		checkBox = (FETCheckBox) iFrameLayout.addFreeView(new FETCheckBox(mContext, false), 70, 70, new int[] { RelativeLayout.CENTER_VERTICAL, RelativeLayout.ALIGN_PARENT_RIGHT });
		setMargin(checkBox, 0, 0, 40, 0);
	}
}
