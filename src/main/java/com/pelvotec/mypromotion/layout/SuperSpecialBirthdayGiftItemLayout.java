/*
 * Builds a list row with a white icon box holding a fixed drawable, a title beside it and an
 * exchange button beneath the title. The constructor creates the button without text, so the
 * caller sets its text through exchangeBtn.
 */
package com.pelvotec.mypromotion.layout;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

import com.pelvotec.layout.utils.FreeLayout;
import com.pelvotec.layout.utils.FreeTextView;
import com.pelvotec.layout.view.FETBtnLayout;
import com.pelvotec.utils.Tool;

public class SuperSpecialBirthdayGiftItemLayout extends FreeLayout{
	
	public FreeLayout ssbgItem;
	
	public FreeLayout ssbgImageLayout;
	public ImageView ssbgIconImage;
	
	public FreeLayout ssbgContentLayout;
	
		
	public FreeLayout ssbgTitleLayout;
	public FreeTextView ssbgTitle;
	
	public FreeLayout ssbgButtonLayout;	
	public FETBtnLayout exchangeBtn;
	
	public SuperSpecialBirthdayGiftItemLayout(Context context) {
		super(context);
		ssbgItem = addFreeView(new FreeLayout(context), -1, -2);
		
		
		ssbgImageLayout = ssbgItem.addFreeView(new FreeLayout(context), 200, 200);
		ssbgImageLayout.setBackgroundColor(Color.WHITE);
		ssbgIconImage = ssbgImageLayout.addFreeView(new ImageView(mContext), 180, 180, new int[]{CENTER_IN_PARENT});		
		ssbgIconImage.setBackgroundDrawable(Tool.readDrawable(mContext, 2130838037));
		
		ssbgContentLayout = ssbgItem.addFreeView(new FreeLayout(context), -1, 200, ssbgImageLayout, new int[]{RIGHT_OF});
		
		// The title area is 350 wide and 100 tall, half of the 200-tall content column, and the
		// button area takes the other half.
		ssbgTitleLayout = ssbgContentLayout.addFreeView(new FreeLayout(context), 350, 100, new int[]{CENTER_HORIZONTAL});
		ssbgTitle = ssbgTitleLayout.addFreeView(new FreeTextView(context), -2, -2, new int[]{CENTER_VERTICAL});
		setFreeText(ssbgTitle, 3, 30, Color.BLACK, "");
		
		ssbgButtonLayout = ssbgContentLayout.addFreeView(new FreeLayout(context), -1, 100, ssbgTitleLayout, new int[]{BELOW});
		exchangeBtn = ssbgButtonLayout.addFreeView(new FETBtnLayout(context), 350, -2, new int[]{CENTER_HORIZONTAL});	
	}

}
