/*
 * Builds a 240-tall list row with a centred 580 by 220 box that holds a one-line title, content
 * text under it and a bottom row of two buttons.
 */
package com.pelvotec.mypromotion.layout;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import com.pelvotec.layout.utils.FreeLayout;
import com.pelvotec.layout.view.FETBtnLayout;

public class SelectPromotionStageItemLayout extends FreeLayout{
	
	public TextView title, content;
	public FETBtnLayout leftBtnLayout, rightBtnLayout;
	
	public SelectPromotionStageItemLayout(Context context) {
		super(context);		
		
		FreeLayout layout = addFreeView(new FreeLayout(context), -1, 240);
		FreeLayout secondLayout = layout.addFreeView(new FreeLayout(context), 580, 220, new int[]{CENTER_IN_PARENT});
		
		
		// The title is limited to one line ending in an ellipsis, so a long title cannot push the
		// content text down.
		title = secondLayout.addFreeView(new TextView(context), 580, -2, new int[]{ALIGN_PARENT_LEFT, ALIGN_PARENT_TOP});
		title.setSingleLine();
		title.setEllipsize(TextUtils.TruncateAt.END);
		setFreeText(title, 3, 28, Color.BLACK, "");
		
		// The content is 580 wide, matching its 580 parent.
		content = secondLayout.addFreeView(new TextView(context), 580, -2, new int[]{ALIGN_PARENT_LEFT}, title, new int[]{BELOW});
		setFreeText(content, 3, 25, Color.BLACK, "");
		
		FreeLayout btnLayout = secondLayout.addFreeView(new FreeLayout(context), 580, -2, new int[]{ALIGN_PARENT_BOTTOM});
		
		// Two 280-wide buttons pinned to opposite edges of the 580-wide row leave a 20 unit gap
		// between them.
		leftBtnLayout = btnLayout.addFreeView(new FETBtnLayout(context), 280, -2, new int[]{ALIGN_PARENT_LEFT});
		rightBtnLayout = btnLayout.addFreeView(new FETBtnLayout(context), 280, -2, new int[]{ALIGN_PARENT_RIGHT});
		
		setMargin(btnLayout, 0, 10, 0, 0);
		setMargin(secondLayout, 0, 10, 0, 0);
	}

}
