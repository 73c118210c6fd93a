/*
 * Builds one gift list row: a white 200 by 200 icon box on the left and, to its right, a 200-high
 * block with a two-line title over a 350-wide button. It matches the item band of
 * BetterSpecialMemberGiftContentLayout except that the title box is 400 wide, the icon box has a
 * bottom line, and the button is built once here.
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

import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.layout.utils.FreeLayout;
import com.pelvotec.layout.utils.FreeTextView;
import com.pelvotec.layout.view.FETBtnLayout;

public class BetterSpecialMemberGiftItemLayout extends FreeLayout {

	public FreeLayout bsmgItem;			// item view
	public FreeLayout bsmgImageLayout;		// icon layout
	public ImageView bsmgIconImage;		// icon image
	
	public FreeLayout bsmgContentLayout;	// item content layout
	public FreeLayout bsmgTitleLayout;     // 标题栏
	public FreeTextView bsmgTitle;
	public FreeLayout bsmgButtonLayout;   // button
	public FETBtnLayout exchangeBtn;

	public BetterSpecialMemberGiftItemLayout(Context context) {
		super(context);
		
		//整体
		bsmgItem = addFreeView(new FreeLayout(context), MATCH_PARENT, WRAP_CONTENT);
		
		// img区域
		bsmgImageLayout = bsmgItem.addFreeView(new FreeLayout(context),200,200);
		bsmgImageLayout.setBackgroundColor(Color.WHITE);
		bsmgIconImage = bsmgImageLayout.addFreeView(new ImageView(mContext),180,180,new int[]{RelativeLayout.CENTER_IN_PARENT});
		// A 1-high line pinned to the bottom of the white icon box, coloured with the page
		// background colour, draws a thin edge under the icon.
		View bottomLine = bsmgImageLayout.addFreeView(new View(context), MATCH_PARENT, 1, new int[]{RelativeLayout.ALIGN_PARENT_BOTTOM});
		bottomLine.setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR_2);
				
		// 内容区域
		bsmgContentLayout = bsmgItem.addFreeView(new FreeLayout(context),
				MATCH_PARENT, 200, bsmgImageLayout, new int[]{RelativeLayout.RIGHT_OF});
		// 400 wide here against 350 in the content layouts; the 100-high title box and 100-high
		// button area still fill the 200-high block.
		bsmgTitleLayout = bsmgContentLayout.addFreeView(new FreeLayout(context), 400, 100, new int[]{RelativeLayout.CENTER_HORIZONTAL});
		
		bsmgTitle = bsmgTitleLayout.addFreeView(new FreeTextView(context), WRAP_CONTENT,WRAP_CONTENT, new int[]{RelativeLayout.CENTER_VERTICAL});
		bsmgTitle.setMaxLines(2);
		bsmgTitle.setEllipsize(TruncateAt.END);
		setFreeText(bsmgTitle, 3, 30, Color.BLACK, "");
		
		// 按钮区域
		bsmgButtonLayout = bsmgContentLayout.addFreeView(new FreeLayout(context),MATCH_PARENT ,100,bsmgTitleLayout, new int[]{RelativeLayout.BELOW});
		// Made once in the constructor and never replaced, unlike addExchangeItem in the content
		// layouts, so exchangeBtn is set for every built row and there is no text alternative.
		exchangeBtn = bsmgButtonLayout.addFreeView(new FETBtnLayout(context), 350, WRAP_CONTENT, new int[]{RelativeLayout.CENTER_HORIZONTAL});
		
	}
}
