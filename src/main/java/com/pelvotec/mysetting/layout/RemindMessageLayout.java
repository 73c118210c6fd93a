/*
 * Builds a reminder screen inside a scroll view, on a vertical LinearLayout. Its first child holds
 * a checkbox panel, a spacer, and a row with a coloured square icon, the sync alert text and a
 * confirm button. The constructor argument goes through FETColor.getThemeColor to pick the colour
 * used for both the checkbox icon and the square. setDescAndRemindMessage, from ISetMessage,
 * appends description and reminder content after that first child. btnLayout, btnImage, checkView
 * and allLayout are public, so callers can attach handlers and add views.
 */
package com.pelvotec.mysetting.layout;

import android.content.Context;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvotec.data.HardCodeWording;
import com.pelvotec.layout.utils.CheckBoxLayout;
import com.pelvotec.layout.utils.DescAndRemindLayout;
import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.layout.utils.FreeLayout;
import com.pelvotec.layout.utils.FreeTextView;
import com.pelvotec.layout.utils.ISetMessage;

public class RemindMessageLayout extends FreeLayout implements ISetMessage{

	/**
	 * Size of the icon area at the left of the text row. It is static but not final, so a change
	 * applies to every layout built afterwards.
	 */
	public static int ICON_AREA_WIDTH = 62;
	public static int ICON_AREA_HEIGHT = 50;

	private FreeTextView titleTextView;
	public FreeLayout btnLayout = null;

	private int btnWidth = 120;
	private int btnHeight = 50;
	private int btnTextSize = 22;

	private int contentWidth = 580;
	private int contentHeight = 100;
	final int contentFontSize=28;

	/** 頁面主要容器 */
	public FreeLayout pageLayout;
	/** 整體內容layout */
	public LinearLayout allLayout;
	public FreeLayout contentLayout;

	/** 勾勾顯示介面 */
	public CheckBoxLayout checkView;
	/** 文字區塊(圖標、文字與按鈕) */
	private FreeLayout itemTextLayout;

	/** 圖標區塊 */
	private FreeLayout iconLayout;
	/** 左區塊上的icon */
	private ImageView iconImage;

	/** 左區塊上的文字 */
	private FreeTextView contentTextView;

	/** 按鈕內容介面 */
	private FreeLayout btnContentLayout;
	/** 按鈕的icon */
	public ImageView btnImage;
	/** 按鈕的文字 */
	private TextView btnTextView;

	public RemindMessageLayout(Context context, int set_btn_img) {
		super(context);

		setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR);
	
		pageLayout=(FreeLayout) addFreeScrollView(new FreeLayout(mContext), -1, -1);
		
		allLayout=(LinearLayout) pageLayout.addFreeView(new LinearLayout(context), -1, -2);
		allLayout.setOrientation(LinearLayout.VERTICAL);
		
		contentLayout=(FreeLayout) pageLayout.addFreeLinearView(allLayout, new FreeLayout(context), -1, -2);
		
		checkView=(CheckBoxLayout) contentLayout.addFreeView(new CheckBoxLayout(context), -1, -2);
		checkView.setIconColor(FETColor.getThemeColor(set_btn_img));
		checkView.setContentBG(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR_2);
		
			// A 10 by 20 empty layout, used only as vertical space between the checkbox panel and
			// the text row.
			FreeLayout layout=(FreeLayout)contentLayout.addFreeView(new FreeLayout(mContext), 10, 20
					, checkView, new int[]{BELOW});
			
			itemTextLayout = (FreeLayout) contentLayout.addFreeView(
					new FreeLayout(mContext), contentWidth
					, -2,layout, new int[]{BELOW});

			/** itemTextLayout--------iconLayout */
			iconLayout=(FreeLayout)itemTextLayout.addFreeView(new FreeLayout(mContext), ICON_AREA_WIDTH, ICON_AREA_HEIGHT,
					new int[]{ALIGN_PARENT_LEFT,ALIGN_PARENT_TOP});
			/** iconLayout--------iconImage */
			iconImage = (ImageView)iconLayout.addFreeView(new ImageView(mContext), 20, 20,new int[]{CENTER_VERTICAL, ALIGN_PARENT_LEFT});
			
			// Uses the same theme colour as the checkbox icon, so the square and the checkbox
			// match.
			iconImage.setBackgroundColor(FETColor.getThemeColor(set_btn_img));
			
			// Places the 20 by 20 square inside its 62 by 50 area, 31 from the left and 13 from
			// the top.
			setMargin(iconImage, 31, 13, 0, 0);
			
			

			// Sits to the right of the icon area and is vertically centred in the row.
			contentTextView = (FreeTextView)itemTextLayout.addFreeView(
					new FreeTextView(mContext), -2,-2,
					new int[]{CENTER_VERTICAL},iconLayout,new int[]{RIGHT_OF});
			setFreeText(contentTextView, 3, contentFontSize,FETColor.TEXTVIEW_COLOR 
					, HardCodeWording.PAYMENT_SYNC_ALERT);
	
		// 按鈕框
		btnLayout = (FreeLayout) itemTextLayout.addFreeView(new FreeLayout(context)
				, btnWidth, btnHeight, new int[]{CENTER_VERTICAL,ALIGN_PARENT_RIGHT});
		btnLayout.setBackgroundColor(FETColor.BTN_COLOR);

		// 按鈕框內的文字和小圖
		btnContentLayout = (FreeLayout) btnLayout.addFreeView(new FreeLayout(context)
				, -2, -2, new int[]{CENTER_IN_PARENT});
		/** btnContentLayout----btnImage */
		btnImage = (ImageView)btnContentLayout.addFreeView(new ImageView(mContext), 0, 0
				, new int[]{ALIGN_PARENT_LEFT,CENTER_VERTICAL});
		
		btnTextView = (TextView) btnContentLayout.addFreeView(new TextView(context),-2, -2
				,new int[]{CENTER_VERTICAL},btnImage,new int[]{CENTER_HORIZONTAL});
		setFreeText(btnTextView, 17, btnTextSize, FETColor.BTN_TEXT_COLOR, HardCodeWording.CONFIRM2);
		setMargin(btnTextView, 8, 0, 0, 0);

		setMargin(btnLayout, 8, 0, 0, 0);
	}

	/**
	 * Each call creates a new DescAndRemindLayout and appends it to allLayout below the content
	 * block, so calling it twice shows two copies.
	 */
	@Override
	public void setDescAndRemindMessage(String desc,String remind,WebViewClient descClient,WebViewClient remindClient) {
		DescAndRemindLayout descAndRemindLayout=new DescAndRemindLayout(mContext);
		descAndRemindLayout.setDescAndRemind(desc, remind, descClient, remindClient);
		allLayout.addView(descAndRemindLayout);
	}
}
