/*
 * Builds a list row: a white image box holding a fixed icon, a 100 by 50 red block beside it, a
 * single-line title right of that block, a 350-wide subtitle under the title and an arrow column
 * after the subtitle. The positions are chained, so each view's place depends on the view it is
 * anchored to.
 */
package com.pelvotec.mypromotion.layout;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

import com.pelvotec.layout.utils.FreeLayout;
import com.pelvotec.layout.utils.FreeTextView;
import com.pelvotec.utils.Tool;

public class SelectPromotionItemLayout extends FreeLayout{
	
	public FreeLayout selPromotionItem;
	public FreeLayout selPromotionImageLayout;
	public ImageView selPromotionIconImage;	
	public FreeTextView selPromotionTitle;	
	public FreeTextView selPromotionSubTitle;
	public FreeLayout selPromotionItemArrow;	
	public ImageView ArrowImage;
	
	public ImageView newsImage;
	
	public SelectPromotionItemLayout(Context context) {
		super(context);	

		selPromotionItem = addFreeView(new FreeLayout(context), -1, -2);
		selPromotionImageLayout = selPromotionItem.addFreeView(new FreeLayout(context), 200, 200);
		selPromotionImageLayout.setBackgroundColor(Color.WHITE & 0XFFFFFFFF);
		selPromotionIconImage = selPromotionImageLayout.addFreeView(new ImageView(mContext), 180, 180, new int[]{CENTER_IN_PARENT});		
		selPromotionIconImage.setBackgroundDrawable(Tool.readDrawable(mContext, 2130838038));
		newsImage = selPromotionItem.addFreeView(new ImageView(mContext), 100, 50, selPromotionImageLayout, new int[]{RIGHT_OF});
		newsImage.setBackgroundColor(Color.RED);
		setMargin(newsImage, 20, 20, 0, 0);
		selPromotionTitle = selPromotionItem.addFreeView(new FreeTextView(context), -2, -2, newsImage, new int[]{RIGHT_OF});		
		selPromotionTitle.setSingleLine();
		setFreeText(selPromotionTitle, 3, 30, Color.BLACK, "");
		setMargin(selPromotionTitle, 20, 20, 0, 0);
		// The subtitle is anchored both right of the image box and below the title. It therefore
		// starts at the image box edge rather than under the red block, and its top follows the
		// title's wrapped height.
		selPromotionSubTitle = selPromotionItem.addFreeView(new FreeTextView(context), 350, -2, selPromotionImageLayout, new int[]{RIGHT_OF}, 
				selPromotionTitle, new int[]{BELOW});
		setFreeText(selPromotionSubTitle, 3, 23, Color.BLACK, "");
		setMargin(selPromotionSubTitle, 20, 0, 0, 0);
		// The arrow column sits right of the 350-wide subtitle, so its horizontal place shifts
		// with the subtitle's width and left margin.
		selPromotionItemArrow = selPromotionItem.addFreeView(new FreeLayout(context), 100, 200, selPromotionSubTitle, new int[]{RIGHT_OF});		
		ArrowImage = selPromotionItemArrow.addFreeView(new ImageView(mContext), 26, 46, new int[]{CENTER_IN_PARENT});
		ArrowImage.setBackgroundDrawable(Tool.readDrawable(mContext, 2130837507));
	}

}
