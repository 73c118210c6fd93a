/*
 * Builds a settings-style row inside a vertical LinearLayout, with a 20-unit spacer above and
 * below a 580-wide content row. The content row holds a 20x20 coloured icon square, a title, a
 * note text and a 96x48 FETCheckBox pinned to the right. The public check field lets callers read
 * the checkbox, and the small setters restyle the row after it is built.
 */
package com.pelvotec.layout.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvotec.layout.view.FETCheckBox;

public class CheckBoxLayout extends FreeLayout{
	public FETCheckBox check;
	LinearLayout contentLayout;
	View iconView;
	private TextView titleView;
	TextView noteView;
	public CheckBoxLayout(Context context) {
		super(context);
		setFreeLayoutFF();
		contentLayout = (LinearLayout) addFreeView(new LinearLayout(context), FreeLayout.LayoutParams.MATCH_PARENT,FreeLayout.LayoutParams.WRAP_CONTENT);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR);
		contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		
		addFreeLinearView(contentLayout,new View(mContext),FreeLayout.LayoutParams.MATCH_PARENT, 20);
		FreeLayout content = (FreeLayout)addFreeLinearView(contentLayout,new FreeLayout(context),580, FreeLayout.LayoutParams.WRAP_CONTENT);
		iconView = content.addFreeView(new View(context),20, 20, new int[]{FreeLayout.CENTER_VERTICAL,FreeLayout.ALIGN_PARENT_LEFT});
		iconView.setVisibility(View.VISIBLE);
		// The title is anchored RIGHT_OF the icon, and the note is anchored RIGHT_OF the title, so
		// the three sit in one horizontal chain.
		titleView = (TextView) content.addFreeView(new TextView(context),FreeLayout.LayoutParams.WRAP_CONTENT, FreeLayout.LayoutParams.WRAP_CONTENT,new int[]{FreeLayout.CENTER_VERTICAL},iconView,new int[]{FreeLayout.RIGHT_OF});
		noteView = (TextView) content.addFreeView(new TextView(context),FreeLayout.LayoutParams.WRAP_CONTENT, FreeLayout.LayoutParams.WRAP_CONTENT,new int[]{FreeLayout.CENTER_VERTICAL},titleView,new int[]{FreeLayout.RIGHT_OF});
		setMargin(iconView,0,14,0, 0);
		setMargin(titleView,12,0,0, 0);setMargin(noteView,12,0,0, 0);
		
		check = (FETCheckBox) content.addFreeView(new FETCheckBox(context),96, 48,new int[]{FreeLayout.ALIGN_PARENT_RIGHT,FreeLayout.CENTER_VERTICAL});
		setMargin(check,0,0,20, 0);
		
		addFreeLinearView(contentLayout,new View(mContext),FreeLayout.LayoutParams.MATCH_PARENT, 20);

	}
	
	/**
	 * Uses GONE rather than INVISIBLE, so a disabled icon takes up no space in the row.
	 */
	public void enableIcon(boolean isEnable)
	{
		if(!isEnable)
		{
			iconView.setVisibility(View.GONE);
		}
		else
		{
			iconView.setVisibility(View.VISIBLE);
		}
	}
	
	public void setContentBG(int color)
	{
		contentLayout.setBackgroundColor(color);
	}
	/**
	 * Colours the icon through its background because the icon is a plain View with no image.
	 */
	public void setIconColor(int color)
	{
		iconView.setBackgroundColor(color);
	}
	/**
	 * Each call applies size 28, left gravity and TEXTVIEW_COLOR again along with the new title
	 * text.
	 */
	public void setTitle(String title)
	{
		setFreeText(titleView, Gravity.LEFT,28, FETColor.TEXTVIEW_COLOR, title);
	}
}
