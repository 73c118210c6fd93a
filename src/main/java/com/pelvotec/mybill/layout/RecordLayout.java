/*
 * Builds a record screen with a header text above a list, tinted by the colour that FETColor picks
 * for the theme index. The header text starts with zero height and appears only after
 * setEmptyTextViewShow gives it a height and text. setDescAndRemindMessage puts a description and
 * reminder panel in a footer under the list rows. The nested ItemLayout stacks three icon-text
 * rows, meant for one list entry.
 */
package com.pelvotec.mybill.layout;

import android.content.Context;
import android.graphics.Color;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvotec.layout.utils.DescAndRemindLayout;
import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.layout.utils.FreeLayout;
import com.pelvotec.layout.utils.ISetMessage;
import com.pelvotec.layout.view.FETIconTextLayout;

public class RecordLayout extends FreeLayout implements ISetMessage{
	final int itemHeight = 60;
	final int tabFontSize = 28;
	final int contentFontSize = 25;
	final int btnWidth = 262;
	final int btnHeight = 66;
	final int btnColor = Color.parseColor("#ffae00");
	final int textColor = Color.parseColor("#bb0207");
	int tabColor = FETColor.MYBILL_TITLE_COLOR;
	
	//ui
	TextView emptyTextView;
	public LinearLayout allLayout;
	public FreeLayout pageLayout;
	public FreeLayout contentLayout;
	public ListView cardDetailLayout;

	
	public RecordLayout(Context context, int themeIndex) {
		super(context);
		tabColor = FETColor.getThemeColor(themeIndex);

		setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR);
		
		// The height of 0 keeps this text out of sight at first. The list below is anchored to it,
		// so the list moves down once the text gets a height.
		emptyTextView = (TextView) addFreeView(new TextView(mContext), -1, 0,new int[]{10});
		setFreeText(emptyTextView, 19, 28, FETColor.TEXTVIEW_COLOR, "");
		setMargin(emptyTextView, 20, 0, 0, 0);
		
		cardDetailLayout = (ListView) addFreeView(new ListView(mContext), -1, -1,emptyTextView, new int[]{3});
		// A cache colour hint of 0 keeps the list from painting a solid colour behind rows while
		// scrolling. A divider height of 0 removes the gaps between rows.
		cardDetailLayout.setCacheColorHint(0);
		cardDetailLayout.setDividerHeight(0);
	}
	
	
	
	@Override
	public void setDescAndRemindMessage(String descMessage, String remindMessage,WebViewClient descWebClient, WebViewClient remindWebClient) {
		DescAndRemindLayout descAndRemindLayout = new DescAndRemindLayout(mContext);
		descAndRemindLayout.setDescAndRemind(descMessage, remindMessage, descWebClient, remindWebClient);
		
		LinearLayout footerLayout = new LinearLayout(mContext);
		// A list footer is a child of the ListView, so it gets AbsListView layout params: full
		// width, and as tall as the panel it wraps.
		footerLayout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
		footerLayout.addView(descAndRemindLayout);
		
		// Each call adds one more footer, so calling this twice shows the panel twice. On older
		// Android releases a footer must be added before the list gets its adapter.
		cardDetailLayout.addFooterView(footerLayout);
	}

	public void setEmptyTextViewShow(String title){
		// This writes into the existing params without calling setLayoutParams. The new height of
		// 100 takes effect on the next layout pass.
		emptyTextView.getLayoutParams().height = 100;
		emptyTextView.setText(title);
	}

	/**
	 * The outer split lines stay and the inner ones are removed: the first row loses its bottom
	 * line, the middle row loses both, and the last loses its top line. This way the three rows
	 * read as one block.
	 */
	public static class ItemLayout extends FreeLayout {
		
		public FETIconTextLayout dateItem;
		public FETIconTextLayout payMethod;
		public FETIconTextLayout amountMethod;

		public ItemLayout(Context context, int themeIndex) {
			super(context);
			int themeColor = FETColor.getThemeColor(themeIndex);
			
			dateItem = (FETIconTextLayout) addFreeView(new FETIconTextLayout(mContext,themeColor),   -2, -2);
			dateItem.removeBelowSpilt();
			payMethod = (FETIconTextLayout) addFreeView(new FETIconTextLayout(mContext,themeColor),  -2, -2, dateItem, new int[]{3});
			payMethod.removeBelowSpilt();
			payMethod.removeTopSpilt();
			amountMethod = (FETIconTextLayout) addFreeView(new FETIconTextLayout(mContext,themeColor),  -2, -2, payMethod, new int[]{3});
			amountMethod.removeTopSpilt();
			
		}

	}
}
