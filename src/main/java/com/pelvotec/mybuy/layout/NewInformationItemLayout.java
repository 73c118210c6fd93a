/*
 * Builds a 90-high row with a centered single-line title, an icon image to its left and an arrow
 * cell to its right. Both side pieces are positioned relative to the title, so the title is
 * created before them.
 */
package com.pelvotec.mybuy.layout;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;

import com.pelvotec.layout.utils.FreeLayout;
import com.pelvotec.layout.utils.FreeTextView;
import com.pelvotec.utils.Tool;

public class NewInformationItemLayout extends FreeLayout {
	
	public FreeLayout newInformationItem;
	
	public FreeTextView newInformationTitle;
	public FreeLayout newInformationItemArrow;
	public ImageView iconNew;
	
	public ImageView ArrowImage;
	
	public NewInformationItemLayout(Context context) {
		super(context);
		
		newInformationItem = (FreeLayout) addFreeView(new FreeLayout(context), -1, 90);
		
		newInformationTitle = (FreeTextView) newInformationItem.addFreeView(
				new FreeTextView(context), 450, -2, new int[]{ CENTER_IN_PARENT });
		newInformationTitle.setSingleLine();
		// A title longer than the 450 width is cut at the end with an ellipsis instead of
		// wrapping.
		newInformationTitle.setEllipsize(TextUtils.TruncateAt.END);
		setFreeText(newInformationTitle, 3, 25,
				Color.BLACK, "");
		
		// Spans the full row height, so the centered arrow lands on the row's vertical middle.
		newInformationItemArrow = (FreeLayout) newInformationItem.addFreeView(new FreeLayout(context), 100, -1, newInformationTitle, new int[]{ RIGHT_OF });
		
		ArrowImage = (ImageView) newInformationItemArrow.addFreeView(new ImageView(mContext), 26, 46, new int[]{CENTER_IN_PARENT});
		ArrowImage.setBackgroundDrawable(Tool.readDrawable(mContext, 2130837511));
		
		iconNew = (ImageView) newInformationItem.addFreeView(new ImageView(mContext), 100, -2, new int[]{ CENTER_VERTICAL }, newInformationTitle ,new int[]{ LEFT_OF });
		iconNew.setImageBitmap(Tool.readBitMap(mContext, 2130837822));
		
		// Margins are applied last, after both views exist with their final layout rules.
		setMargin(newInformationTitle, 15, 0, 0, 0);
		setMargin(iconNew, 15, 0, 0, 0);
	}

}
