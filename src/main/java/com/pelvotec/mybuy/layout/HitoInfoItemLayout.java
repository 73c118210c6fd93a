/*
 * Builds one list row: a white 200-square image box on the left, a one-line title with a subtitle
 * under it to the right, and an arrow cell after the subtitle. Each relative rule points at a view
 * that must already exist, so the constructor creates the children in this order. It leaves the
 * texts empty and the icon unset in public fields for other code to fill.
 */
package com.pelvotec.mybuy.layout;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.layout.utils.FreeLayout;
import com.pelvotec.layout.utils.FreeTextView;
import com.pelvotec.utils.Tool;

public class HitoInfoItemLayout extends FreeLayout{
	
	public FreeLayout hitoInfoItem;
	
	public FreeLayout hitoInfoImageLayout;
	
	public ImageView hitoIconImage;
	
	public FreeTextView hitoInfoTitle;
	public FreeTextView hitoInfoSubTitle;
	public FreeLayout hitoInfoItemArrow;
	
	public ImageView ArrowImage;
	
	public HitoInfoItemLayout(Context context) {
		super(context);
		
		hitoInfoItem = (FreeLayout) addFreeView(new FreeLayout(context), -1, -2);
		
		hitoInfoImageLayout = (FreeLayout) hitoInfoItem.addFreeView(new FreeLayout(context), 200, 200);
		hitoInfoImageLayout.setBackgroundColor(Color.WHITE);
		
		// Centering a 180 icon in the 200 box leaves a 10-unit white border on every side.
		hitoIconImage = (ImageView) hitoInfoImageLayout.addFreeView(new ImageView(mContext), 180, 180, new int[]{CENTER_IN_PARENT});
		
		// bottom divider line
		View view = hitoInfoImageLayout.addFreeView(new View(context), -1, 1, new int[]{ALIGN_PARENT_BOTTOM});
		view.setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR_2);
		
		hitoInfoTitle = (FreeTextView) hitoInfoItem.addFreeView(new FreeTextView(context), -2, -2, hitoInfoImageLayout ,new int[]{RIGHT_OF});
		hitoInfoTitle.setSingleLine();
		setFreeText(hitoInfoTitle, 3 , 30,
				Color.BLACK, "");
		setMargin(hitoInfoTitle, 20, 20, 0, 0);
		
		// The fixed 350 width places the arrow cell, which is anchored to this view's right edge,
		// at the same spot whatever the text length.
		hitoInfoSubTitle = (FreeTextView) hitoInfoItem.addFreeView(new FreeTextView(context), 350, -2, hitoInfoImageLayout ,new int[]{RIGHT_OF}, hitoInfoTitle ,new int[]{BELOW});
		setFreeText(hitoInfoSubTitle, 3 , 23,
				Color.BLACK, "");
		setMargin(hitoInfoSubTitle, 20, 0, 0, 0);
		
		// The 200 height matches the image box, so the centered 26 by 46 arrow sits level with the
		// icon.
		hitoInfoItemArrow = (FreeLayout) hitoInfoItem.addFreeView(new FreeLayout(context), 100, 200, hitoInfoSubTitle ,new int[]{RIGHT_OF});
		
		ArrowImage = (ImageView) hitoInfoItemArrow.addFreeView(new ImageView(mContext), 26, 46, new int[]{CENTER_IN_PARENT});
		ArrowImage.setBackgroundDrawable(Tool.readDrawable(mContext, 2130837511));
	}

}
