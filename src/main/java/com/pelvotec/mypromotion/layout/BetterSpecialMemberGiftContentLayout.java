/*
 * Builds one fixed gift detail screen entirely in the constructor. At the top is a header text
 * with a 20-high spacer under it. Below that is an item band with a white 200 by 200 icon box on
 * the left and, to its right, a title over an action area. Under the band a scroll area holds a
 * 602-wide web view followed by a remind block. The public fields expose each child view for
 * filling in, and addExchangeItem fills the action area afterwards, replacing whatever an earlier
 * call put there.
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

import com.pelvotec.layout.utils.DescAndRemindLayout;
import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.layout.utils.FetWebView;
import com.pelvotec.layout.utils.FreeLayout;
import com.pelvotec.layout.utils.FreeTextView;
import com.pelvotec.layout.view.FETBtnLayout;

public class BetterSpecialMemberGiftContentLayout extends FreeLayout {

	public FreeLayout topLayout;
	public FreeTextView topText;
	public FreeLayout bsmgItem;			// item view
	public FreeLayout bsmgImageLayout;		// icon layout
	public ImageView bsmgIconImage;		// icon image
	
	public FreeLayout bsmgContentLayout;	// item content layout
	public FreeLayout bsmgTitleLayout;     // 标题栏
	public FreeTextView bsmgTitle;
	public FreeLayout bsmgButtonLayout;   // button
	
	/**
	 * Values for addExchangeItem's type argument; any other value leaves the action area empty
	 * after clearing it.
	 */
	public static final int BUTTON_TYPE = 0;
	public static final int TEXT_TYPE = 1;
	/**
	 * Each holds the view made by the latest addExchangeItem call of its own type; the field for
	 * the other type keeps its old value, which may be a view already removed from the layout.
	 */
	public FETBtnLayout exchangeBtn;
	public FreeTextView exchangeTopic;
	
	public FreeLayout infoContentLayout;
	public FetWebView infoContent;   // 内容区域
	public DescAndRemindLayout remindLayout;
	
	public BetterSpecialMemberGiftContentLayout(Context context)
	{
		super(context);
		
		//整体
		setFreeLayoutFF();
		setPicSize(640, 960);
		setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR_2);
		
		// 头部
		topLayout = addFreeView(new FreeLayout(context), MATCH_PARENT, WRAP_CONTENT);
		topLayout.setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR_2);
		
		// The header text is 600 wide and centred, and the spacer is anchored below it, so the
		// header's wrapped height grows with the text plus the 20-high spacer.
		topText = topLayout.addFreeView(new FreeTextView(context), 600, WRAP_CONTENT, new int[]{RelativeLayout.CENTER_HORIZONTAL});
		setFreeText(topText, 3, 28, Color.BLACK, "");
		
		//间隔
		topLayout.addFreeView(new View(context), 600,
						20, topText, new int[]{RelativeLayout.BELOW});

		setMargin(topText, 0, 20, 0, 0);
		
		// item区域
		bsmgItem = addFreeView(new FreeLayout(context), MATCH_PARENT, WRAP_CONTENT, topLayout, new int[]{RelativeLayout.BELOW});
		bsmgItem.setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR);
		
		// img区域
		bsmgImageLayout = bsmgItem.addFreeView(new FreeLayout(context),200,200);
		bsmgImageLayout.setBackgroundColor(Color.WHITE);
		// A 180 by 180 icon centred in the 200 by 200 white box leaves a 10-wide white border on
		// every side.
		bsmgIconImage = bsmgImageLayout.addFreeView(new ImageView(mContext),180,180,new int[]{RelativeLayout.CENTER_IN_PARENT});
		
		// 内容区域
		bsmgContentLayout = bsmgItem.addFreeView(new FreeLayout(context),
				MATCH_PARENT, 200, bsmgImageLayout, new int[]{RelativeLayout.RIGHT_OF});
		// The 100-high title box plus the 100-high action area below it exactly fill the 200-high
		// content block beside the icon.
		bsmgTitleLayout = bsmgContentLayout.addFreeView(new FreeLayout(context), 350, 100, new int[]{RelativeLayout.CENTER_HORIZONTAL});
		
		bsmgTitle = bsmgTitleLayout.addFreeView(new FreeTextView(context), WRAP_CONTENT,WRAP_CONTENT, new int[]{RelativeLayout.CENTER_VERTICAL});
		// Titles longer than two lines are cut at the end of the second line with an ellipsis.
		bsmgTitle.setMaxLines(2);
		bsmgTitle.setEllipsize(TruncateAt.END);
		setFreeText(bsmgTitle, 3, 30, Color.BLACK, "");
		
		// 按钮区域
		bsmgButtonLayout = bsmgContentLayout.addFreeView(new FreeLayout(context),MATCH_PARENT ,100,bsmgTitleLayout, new int[]{RelativeLayout.BELOW});
		
		// 内容区域
		infoContentLayout = addFreeScrollView(new FreeLayout(context), MATCH_PARENT, MATCH_PARENT, bsmgItem, new int[]{RelativeLayout.BELOW}).addFreeView(new FreeLayout(context), MATCH_PARENT, WRAP_CONTENT);
		// The web view and remind block sit in a wrap-content layout inside the scroll view placed
		// below the item band, so long content scrolls while the header and item band stay put
		// above it.
		infoContent = infoContentLayout.addFreeView(new FetWebView(context), 602, WRAP_CONTENT, new int[]{RelativeLayout.CENTER_HORIZONTAL});
		infoContent.setContentViewSetting();
		
		// 备注
		remindLayout = infoContentLayout.addFreeView(new DescAndRemindLayout(context), WRAP_CONTENT, WRAP_CONTENT, new int[]{RelativeLayout.CENTER_HORIZONTAL}, infoContent, new int[]{RelativeLayout.BELOW});

		remindLayout.changeBg();
		
	}
	
	/**
	 * Rebuilds the action area: BUTTON_TYPE adds a centred 350-wide button labelled with content,
	 * TEXT_TYPE a centred 350-wide text of at most two lines. For example, calling with TEXT_TYPE
	 * after an earlier BUTTON_TYPE call removes the button and shows only the text.
	 */
	public void addExchangeItem(int type,String content){
		// Clearing first makes repeated calls replace the previous view instead of stacking
		// several views in the 100-high area.
		bsmgButtonLayout.removeAllViews();
		if(type == BUTTON_TYPE){
			// 如果是button
			exchangeBtn = bsmgButtonLayout.addFreeView(new FETBtnLayout(mContext), 350, WRAP_CONTENT, new int[]{RelativeLayout.CENTER_HORIZONTAL});
			exchangeBtn.setBTNText(content);
		}else if(type == TEXT_TYPE){
			// 如果是text
			exchangeTopic = bsmgButtonLayout.addFreeView(new FreeTextView(mContext), 350, WRAP_CONTENT, new int[]{RelativeLayout.CENTER_HORIZONTAL});
			exchangeTopic.setMaxLines(2);
			exchangeTopic.setEllipsize(TruncateAt.END);
			setFreeText(exchangeTopic, 3, 23, FETColor.BTN_TEXT_COLOR, content);
		}
	}
}
