/*
 * Builds a detail screen with the same view tree, sizes and colours as
 * BetterSpecialMemberGiftContentLayout. There is a header text with a spacer, an item band with a
 * white icon box and a title over an action area, and a scroll area with a 602-wide web view and a
 * remind block. The public fields give access to each child. addExchangeItem clears the action
 * area and puts a button or a text line into it, depending on its type argument.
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

/**
 * 非会员礼包 详情页
 * 参考：BetterSpecialMemberGiftContentLayout
 */
public class NonVipPresentContentLayout extends FreeLayout {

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
	 * Accepted values for addExchangeItem's type; with any other value that method only clears the
	 * action area.
	 */
	public static final int BUTTON_TYPE = 0;
	public static final int TEXT_TYPE = 1;
	/**
	 * Set only by addExchangeItem for the matching type; the other field keeps its previous value,
	 * possibly a view no longer in the layout.
	 */
	public FETBtnLayout exchangeBtn;
	public FreeTextView exchangeTopic;
	
	public FreeLayout infoContentLayout;
	public FetWebView infoContent;   // 内容区域
	public DescAndRemindLayout remindLayout;
	
	public NonVipPresentContentLayout(Context context)
	{
		super(context);
		
		//整体
		setFreeLayoutFF();
		setPicSize(640, 960);
		setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR_2);
		
		// 头部
		topLayout = addFreeView(new FreeLayout(context), MATCH_PARENT, WRAP_CONTENT);
		topLayout.setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR_2);
		
		// The header is as tall as this 600-wide text plus the 20-high spacer anchored under it.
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
		// Centring 180 by 180 inside the 200 by 200 white box leaves a 10-wide white border around
		// the icon.
		bsmgIconImage = bsmgImageLayout.addFreeView(new ImageView(mContext),180,180,new int[]{RelativeLayout.CENTER_IN_PARENT});
		
		// 内容区域
		bsmgContentLayout = bsmgItem.addFreeView(new FreeLayout(context),
				MATCH_PARENT, 200, bsmgImageLayout, new int[]{RelativeLayout.RIGHT_OF});
		// The title box (100 high) and the action area under it (100 high) add up to the 200-high
		// content block to the right of the icon.
		bsmgTitleLayout = bsmgContentLayout.addFreeView(new FreeLayout(context), 350, 100, new int[]{RelativeLayout.CENTER_HORIZONTAL});
		
		bsmgTitle = bsmgTitleLayout.addFreeView(new FreeTextView(context), WRAP_CONTENT,WRAP_CONTENT, new int[]{RelativeLayout.CENTER_VERTICAL});
		// At most two title lines, and any overflow ends in an ellipsis.
		bsmgTitle.setMaxLines(2);
		bsmgTitle.setEllipsize(TruncateAt.END);
		setFreeText(bsmgTitle, 3, 30, Color.BLACK, "");
		
		// 按钮区域
		bsmgButtonLayout = bsmgContentLayout.addFreeView(new FreeLayout(context),MATCH_PARENT ,100,bsmgTitleLayout, new int[]{RelativeLayout.BELOW});
		
		// 内容区域
		infoContentLayout = addFreeScrollView(new FreeLayout(context), MATCH_PARENT, MATCH_PARENT, bsmgItem, new int[]{RelativeLayout.BELOW}).addFreeView(new FreeLayout(context), MATCH_PARENT, WRAP_CONTENT);
		// The header and item band are outside the scroll view, which sits below the item band, so
		// only the web view and remind block scroll.
		infoContent = infoContentLayout.addFreeView(new FetWebView(context), 602, WRAP_CONTENT, new int[]{RelativeLayout.CENTER_HORIZONTAL});
		infoContent.setContentViewSetting();
		
		// 备注
		remindLayout = infoContentLayout.addFreeView(new DescAndRemindLayout(context), WRAP_CONTENT, WRAP_CONTENT, new int[]{RelativeLayout.CENTER_HORIZONTAL}, infoContent, new int[]{RelativeLayout.BELOW});

		remindLayout.changeBg();
		
	}
	
	/**
	 * Shows either a centred 350-wide button labelled with content (BUTTON_TYPE) or a centred
	 * 350-wide text of up to two lines in the button text colour (TEXT_TYPE). For example, two
	 * BUTTON_TYPE calls in a row leave one button, labelled with the second content.
	 */
	public void addExchangeItem(int type,String content){
		// Removing the old views first is what keeps only one button or text in the action area
		// across repeated calls.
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
