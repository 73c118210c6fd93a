/*
 * Builds one fixed-height list row with three parts: a white 200 by 200 image box holding a
 * centred icon and a corner badge, a 400-wide column of title and subtitle to its right, and a
 * narrow arrow column at the far right. The caller fills the public view fields with text and
 * images, and setNew only decides whether the badge takes up any height.
 */
package com.pelvotec.mypromotion.layout;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;

import com.pelvotec.layout.utils.FreeLayout;
import com.pelvotec.layout.utils.FreeTextView;
import com.pelvotec.utils.Tool;

public class PromotionListItemLayout extends FreeLayout{
	
	public FreeLayout ecsItem;
	public FreeLayout ecsImageLayout;
	public ImageView ecsIconImage;
	public FreeTextView ecsTitle;
	public FreeTextView ecsSubTitle;
	public FreeLayout ecsItemArrow;
	public ImageView ArrowImage;
	ImageView newImg;
	
	public PromotionListItemLayout(Context context) {
		super(context);
		
		ecsItem = addFreeView(new FreeLayout(context), -1, 200);
		ecsImageLayout = ecsItem.addFreeView(new FreeLayout(context), 200, 200);
		ecsImageLayout.setBackgroundColor(Color.WHITE & 0XFFFFFFFF);
		// Centring the 180 icon in the 200 box leaves a 10 unit white border on each side.
		ecsIconImage = ecsImageLayout.addFreeView(new ImageView(mContext), 180, 180, new int[]{CENTER_IN_PARENT});
		
		// height stays 0 until setNew(true)
		newImg = ecsImageLayout.addFreeView(new ImageView(context), 60, 0, new int[]{ALIGN_PARENT_RIGHT,ALIGN_PARENT_TOP});
		newImg.setImageResource(2130837823);
		
		FreeLayout TextParent = ecsItem.addFreeView(new FreeLayout(context),
				400, -2, new int[]{CENTER_VERTICAL}, ecsImageLayout, new int[]{RIGHT_OF});
		ecsTitle = TextParent.addFreeView(new FreeTextView(context),
				400, -2, new int[]{ALIGN_PARENT_TOP});
		ecsTitle.setMaxLines(2);
		ecsTitle.setEllipsize(TextUtils.TruncateAt.END);
		setFreeText(ecsTitle, 3, 28, Color.BLACK, "");
		setMargin(ecsTitle, 20, 10, 0, 0);
		// The subtitle has a fixed height of 100 and at most three lines ending in an ellipsis, so
		// long text is cut off rather than making the column taller.
		ecsSubTitle = TextParent.addFreeView(new FreeTextView(context),
				400, 100, ecsTitle, new int[]{BELOW});
		setFreeText(ecsSubTitle, 3, 25, Color.BLACK, "");
		ecsSubTitle.setMaxLines(3);
		ecsSubTitle.setEllipsize(TextUtils.TruncateAt.END);
		setMargin(ecsSubTitle, 20, 5, 0, 0);
		
		ecsItemArrow = ecsItem.addFreeView(new FreeLayout(context),
				50, 200, new int[]{ALIGN_PARENT_RIGHT});
		ArrowImage = ecsItemArrow.addFreeView(new ImageView(mContext), 26, 46, new int[]{CENTER_IN_PARENT});
		ArrowImage.setBackgroundDrawable(Tool.readDrawable(mContext, 2130837507));
	}
	
	public void setNew(boolean isNew){
		if(isNew){
			// The height goes through getZoomSize so the badge is scaled like the other sizes,
			// while the else branch sets 0 so the badge stays in place with no height.
			newImg.getLayoutParams().height=getZoomSize(60);
		}else{
			newImg.getLayoutParams().height=0;
		}
	}

}
