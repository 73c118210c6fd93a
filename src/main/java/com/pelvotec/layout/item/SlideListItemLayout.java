/*
 * Builds one list row for a slide list: a dark full-width frame 88 units tall holds a 60-wide icon
 * column, a text area that fills the rest of the row, and a 3-unit black divider along the bottom.
 * Callers change the row after construction through the public fields, such as item_icon and
 * item_text.
 */
package com.pelvotec.layout.item;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelvotec.layout.utils.FreeLayout;
import com.pelvotec.layout.utils.FreeTextView;

public class SlideListItemLayout extends FreeLayout{

public FreeLayout ListItemFrameLayout,iconLayout,textLayout;
public ImageView item_icon;
public FreeTextView item_text;
public View offX;
	
	public SlideListItemLayout(Context context) {
		super(context);	
		ListItemFrameLayout = (FreeLayout) addFreeView(new FreeLayout(context),ViewGroup.LayoutParams.MATCH_PARENT, 88);
		ListItemFrameLayout.setBackgroundColor(Color.parseColor("#202022"));
		
		iconLayout = (FreeLayout) ListItemFrameLayout.addFreeView(new FreeLayout(context),60, ViewGroup.LayoutParams.MATCH_PARENT);
		// The 20x20 white square sits against the right edge of the 60-wide column, so it ends
		// where the text area begins.
		item_icon = (ImageView) iconLayout.addFreeView(new ImageView(context),20,20,new int[]{FreeLayout.ALIGN_PARENT_RIGHT,FreeLayout.CENTER_VERTICAL});
		item_icon.setBackgroundColor(Color.WHITE);
		
		textLayout = (FreeLayout) ListItemFrameLayout.addFreeView(new FreeLayout(context),ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,iconLayout,new int[]{FreeLayout.RIGHT_OF});
		// offX is an empty 20-wide spacer, and item_text is anchored RIGHT_OF it, which leaves a
		// 20-unit gap between the text and the icon column.
		offX = textLayout.addFreeView(new View(context), 20, ViewGroup.LayoutParams.MATCH_PARENT);
		item_text = (FreeTextView) textLayout.addFreeView(new FreeTextView(mContext),ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT,new int[]{FreeLayout.CENTER_VERTICAL},offX,new int[]{FreeLayout.RIGHT_OF});
		setFreeText(item_text, Gravity.LEFT,28, Color.WHITE, "未結帳金額 / 傳輸量");
		
		//line
		View item_line = ListItemFrameLayout.addFreeView(new View(mContext),ViewGroup.LayoutParams.MATCH_PARENT,3,new int[]{FreeLayout.ALIGN_PARENT_BOTTOM});
		item_line.setBackgroundColor(Color.BLACK);
	
	}
}
