/*
 * Builds a detail screen with a 150-tall text band on top and an item row below it, holding a
 * white icon box and a title. An area under the title is filled later by addExchangeItem. Unlike
 * the item layout, the constructor makes no exchange button: the caller chooses a button or a text
 * label after construction and can call again to swap it.
 */
package com.pelvotec.mypromotion.layout;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.layout.utils.FreeLayout;
import com.pelvotec.layout.utils.FreeTextView;
import com.pelvotec.layout.view.FETBtnLayout;
import com.pelvotec.utils.Tool;

public class SuperSpecialBirthdayGiftContentLayout extends FreeLayout{
	
	public FreeLayout ssbgItem;
	
	public FreeLayout ssbgImageLayout;
	public ImageView ssbgIconImage;
	
	public FreeLayout ssbgContentLayout;
		
	public FreeLayout ssbgTitleLayout;
	public FreeTextView ssbgTitle;
	
	public FreeLayout ssbgButtonLayout;	
	public FETBtnLayout exchangeBtn;
	public FreeTextView exchangeTopic;
	
	public FreeLayout topLayout;
	public FreeTextView topText;
	
	public SuperSpecialBirthdayGiftContentLayout(Context context) {
		super(context);
		setFreeLayoutFF();
		setPicSize(640, 960);
		setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR_2);
		
		topLayout = addFreeView(new FreeLayout(context), -1, 150);
		topText = topLayout.addFreeView(new FreeTextView(context), 550, -2, new int[]{CENTER_IN_PARENT});
		setFreeText(topText, 3, 25, Color.BLACK, "");
		
		ssbgItem = addFreeView(new FreeLayout(context), -1, -2, topLayout, new int[]{BELOW});
		ssbgItem.setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR);
		
		ssbgImageLayout = ssbgItem.addFreeView(new FreeLayout(context), 200, 200);
		ssbgImageLayout.setBackgroundColor(Color.WHITE & 0XFFFFFFFF);
		ssbgIconImage = ssbgImageLayout.addFreeView(new ImageView(mContext), 180, 180, new int[]{CENTER_IN_PARENT});		
		ssbgIconImage.setBackgroundDrawable(Tool.readDrawable(mContext, 2130838037));
		
		// The 200-tall content column matches the image box and is split into a 100-tall title
		// area and a 100-tall button area below it.
		ssbgContentLayout = ssbgItem.addFreeView(new FreeLayout(context), -1, 200, ssbgImageLayout, new int[]{RIGHT_OF});
		
		ssbgTitleLayout = ssbgContentLayout.addFreeView(new FreeLayout(context), 350, 100, new int[]{CENTER_HORIZONTAL});
		ssbgTitle = ssbgTitleLayout.addFreeView(new FreeTextView(context), -2, -2, new int[]{CENTER_VERTICAL});		
		setFreeText(ssbgTitle, 3, 30, Color.BLACK, "");
		
		ssbgButtonLayout = ssbgContentLayout.addFreeView(new FreeLayout(context), -1, 100, ssbgTitleLayout, new int[]{BELOW});		
	}
	
	// type 0 shows an exchange button, type 1 a text label
	public void addExchangeItem(int type, String string){
		// Emptying the area first makes repeated calls replace the earlier view, and any type
		// other than 0 or 1 leaves the area empty.
		ssbgButtonLayout.removeAllViews();
		if(type == 0){
			exchangeBtn = ssbgButtonLayout.addFreeView(new FETBtnLayout(mContext), 350, -2, new int[]{CENTER_HORIZONTAL});	
			exchangeBtn.setBTNText(string);
		}else if (type == 1) {
			exchangeTopic = ssbgButtonLayout.addFreeView(new FreeTextView(mContext), 350, -2, new int[]{CENTER_HORIZONTAL});
			setFreeText(exchangeTopic, 3, 23, FETColor.BTN_TEXT_COLOR, string);
		}
	}

}
