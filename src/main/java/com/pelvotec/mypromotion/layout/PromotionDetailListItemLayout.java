/*
 * Builds a 200-high list row: a white icon box on the left with an optional corner badge, and a
 * 400-wide text block to its right with a title over a description. A 50-wide arrow column is
 * pinned to the row's right edge. The badge field is package-private and hidden at first, and
 * setNew switches it on or off.
 */
package com.pelvotec.mypromotion.layout;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils.TruncateAt;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pelvotec.layout.utils.FreeLayout;
import com.pelvotec.layout.utils.FreeTextView;
import com.pelvotec.utils.Tool;

public class PromotionDetailListItemLayout extends FreeLayout {

	public FreeLayout ecsItem;			// item view
	public FreeLayout ecsImageLayout;		// icon layout
	public ImageView ecsIconImage;		// icon image
	/**
	 * Package-private, unlike the other views, and hidden until setNew(true).
	 */
	ImageView newImg;
	// 标题
	public FreeTextView ecsTitle;			
	// 描述
	public FreeTextView ecsSubTitle;
	// 右箭头
	public FreeLayout ecsItemArrow;
	public ImageView ArrowImage;
	
	public PromotionDetailListItemLayout(Context context) {
		super(context);
		
		//整体		
		ecsItem = addFreeView(new FreeLayout(context), MATCH_PARENT, 200);
		
		// img区域
		ecsImageLayout = ecsItem.addFreeView(new FreeLayout(context),200,200);
		ecsImageLayout.setBackgroundColor(Color.WHITE);
		ecsIconImage = ecsImageLayout.addFreeView(new ImageView(mContext),180,180,new int[]{RelativeLayout.CENTER_IN_PARENT});
		//设置new图片
		newImg = ecsImageLayout.addFreeView(new ImageView(context),60,60, new int[]{RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.ALIGN_PARENT_TOP});
		newImg.setImageResource(2130837823);
		// GONE at construction, so a new row shows no badge.
		newImg.setVisibility(View.GONE);
		// 内容区域
		FreeLayout ecsContentLayout = ecsItem.addFreeView(new FreeLayout(context), 400,
				WRAP_CONTENT, new int[]{RelativeLayout.CENTER_VERTICAL}, ecsImageLayout, new int[]{RelativeLayout.RIGHT_OF});
		
		// Title of up to two lines with an ellipsis sits at the top of the text block; the
		// description below it gets a fixed 100-high box with up to three lines. The whole block
		// is centred vertically in the 200-high row.
		ecsTitle = ecsContentLayout.addFreeView(new FreeTextView(context), 400, WRAP_CONTENT, new int[]{RelativeLayout.ALIGN_PARENT_TOP});
		ecsTitle.setMaxLines(2);
		ecsTitle.setEllipsize(TruncateAt.END);
		setFreeText(ecsTitle, 3, 28, Color.BLACK, "");
		setMargin(ecsTitle, 20, 10, 0, 0);
		// 描述
		ecsSubTitle = ecsContentLayout.addFreeView(new FreeTextView(context), 400, 100, ecsTitle, new int[]{RelativeLayout.BELOW});
		setFreeText(ecsSubTitle, 3, 25, Color.BLACK, "");
		ecsSubTitle.setMaxLines(3);
		ecsSubTitle.setEllipsize(TruncateAt.END);
		setMargin(ecsSubTitle, 20, 5, 0, 0);
		
		// 右箭头
		ecsItemArrow = ecsItem.addFreeView(new FreeLayout(context), 50, 200, new int[]{RelativeLayout.ALIGN_PARENT_RIGHT});
		ArrowImage = ecsItemArrow.addFreeView(new ImageView(mContext), 26, 46, new int[]{RelativeLayout.CENTER_IN_PARENT});
		ArrowImage.setBackgroundDrawable(Tool.readDrawable(mContext, 2130837507)); 
		
	}
	
	/**
	 * Shows the badge for true and hides it for false, so a reused row reflects the current item.
	 */
	public void setNew(boolean newState){
		if(newState){
			//设置new图片显示
			newImg.setVisibility(View.VISIBLE);
		} else {
			newImg.setVisibility(View.GONE);
		}
	}
}
