/*
 * Shows a record list: a message TextView at the top that starts at zero height, and a ListView
 * below it for rows. The list is placed BELOW the message, so giving the message a height pushes
 * the list down. Rows are built with the nested ItemLayout. setDescAndRemindMessage adds
 * description and reminder content as list footers.
 */
package com.pelvotec.my4g.layout;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvotec.layout.utils.DescAndRemindLayout;
import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.layout.utils.FreeLayout;
import com.pelvotec.layout.utils.ISetMessage;
import com.pelvotec.layout.view.FETIconTextLayout;

public class WantToBoosterDataRecord4GLayout extends FreeLayout implements ISetMessage{
	
	
	final int itemHeight = 60;
	final int tabFontSize = 28;
	final int contentFontSize = 25;
	final int btnWidth = 262;
	final int btnHeight = 66;
	final int btnColor = Color.parseColor("#ffae00");

	final int textColor = Color.parseColor("#bb0207");

	int tabColor = FETColor.MYBILL_TITLE_COLOR;
	public FreeLayout contentLayout;
	public FreeLayout pageLayout;
	public LinearLayout allLayout;
	public ListView cardDetailLayout;
	TextView emptyTextView;

	public WantToBoosterDataRecord4GLayout(Context context, int dataType) {
		super(context);
		tabColor = FETColor.getThemeColor(dataType);
		setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR);
		// Height 0 keeps the message out of sight until setEmptyTextViewShow(String) gives it a
		// height of 100.
		emptyTextView = (TextView) addFreeView(new TextView(mContext), LayoutParams.MATCH_PARENT, 0, new int[] { RelativeLayout.ALIGN_PARENT_TOP });
		setFreeText(emptyTextView, Gravity.LEFT | Gravity.CENTER_VERTICAL, tabFontSize, FETColor.TEXTVIEW_COLOR, "");
		setMargin(emptyTextView, 20, 0, 0, 0);
		
		cardDetailLayout = (ListView) addFreeView(new ListView(mContext), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, emptyTextView, new int[] { RelativeLayout.BELOW });
		// A cache colour hint of 0 (transparent) lets the page background show through while the
		// list scrolls.
		cardDetailLayout.setCacheColorHint(0);
		cardDetailLayout.setDividerHeight(0);
	}

	@Override
	public void setDescAndRemindMessage(String desc, String remindMessage, WebViewClient descClient, WebViewClient remindClient) {
		DescAndRemindLayout descAndRemindLayout = new DescAndRemindLayout(mContext);
		descAndRemindLayout.setDescAndRemind(desc, remindMessage, descClient, remindClient);
		// The block is wrapped in a LinearLayout with AbsListView.LayoutParams, the params type
		// ListView uses for its footer views. Each call adds one more footer.
		LinearLayout linearLayout = new LinearLayout(mContext);
		linearLayout.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		linearLayout.addView(descAndRemindLayout);
		
		cardDetailLayout.addFooterView(linearLayout);
	}
	
	public void setEmptyTextViewShow() {
		// This only changes visibility; the height remains whatever was last set, 0 by default.
		emptyTextView.setVisibility(View.VISIBLE);
	}
	public void setEmptyTextViewShow(String message) {
		// Gives the message 100 of height, which moves the list down by the same amount because it
		// sits BELOW the message.
		emptyTextView.getLayoutParams().height = 100;
		emptyTextView.setText(message);
	}

	public static class ItemLayout extends FreeLayout {
		
		public FETIconTextLayout payMethod;
		public FETIconTextLayout payCost;
		public FETIconTextLayout noteItem;
		public FETIconTextLayout dateItem;

		/**
		 * Stacks payMethod, dateItem and payCost top to bottom. payMethod keeps its top split;
		 * every other split on the three is removed.
		 */
		public ItemLayout(Context context, int dataType) {
			super(context);
			payMethod = (FETIconTextLayout) addFreeView(new FETIconTextLayout(mContext, FETColor.getThemeColor(dataType)), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			payMethod.removeBelowSpilt();

			dateItem = (FETIconTextLayout) addFreeView(new FETIconTextLayout(mContext, FETColor.getThemeColor(dataType)), LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT, payMethod, new int[] { RelativeLayout.BELOW });
			dateItem.removeBelowSpilt();
			dateItem.removeTopSpilt();

			payCost = (FETIconTextLayout) addFreeView(new FETIconTextLayout(mContext, FETColor.getThemeColor(dataType)), LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT, dateItem, new int[] { RelativeLayout.BELOW });
			payCost.removeBelowSpilt();
			payCost.removeTopSpilt();

		}

		/**
		 * Collapses the note row by setting its height to 0 and removing its lower split.
		 */
		public void hideNote() {
			noteItem.removeBelowSpilt();
			noteItem.getLayoutParams().height = 0;
		}
		
	}
}
