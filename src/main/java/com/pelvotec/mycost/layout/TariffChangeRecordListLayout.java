/*
 * Builds the scrolling tariff change record screen: a hidden empty-state message plus a public
 * vertical LinearLayout that callers fill with record rows. The message stays hidden until
 * setEmptyTextViewShow is called, and no shown code hides it again. setDescAndRemindMessage
 * appends a spacer and then a description and reminder block to allLayout each time it runs.
 */
package com.pelvotec.mycost.layout;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvotec.data.HardCodeWording;
import com.pelvotec.layout.utils.DescAndRemindLayout;
import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.layout.utils.FreeLayout;
import com.pelvotec.layout.utils.ISetMessage;

public class TariffChangeRecordListLayout extends FreeLayout implements ISetMessage{
		final int contentFontSize = 18;
		public final int bgColor =  FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR_2;
		public FreeLayout pageLayout;
		public LinearLayout allLayout;
		public FreeLayout contentLayout;
		
		/**
		 * Public container for record rows; the constructor attaches it empty to contentLayout.
		 */
		public LinearLayout linearLayout; 
		private RelativeLayout.LayoutParams params;
		TextView emptyTextView;
		
		public TariffChangeRecordListLayout(Context context) {
			super(context);
			setPicSize(640, 960);
			setFreeLayoutFF();
			
			setBackgroundColor(bgColor);
			
			pageLayout = addFreeScrollView(new FreeLayout(mContext), -1, -1);
			
			allLayout = (LinearLayout)pageLayout.addFreeView(new LinearLayout(context), -1, -2);
			allLayout.setOrientation(LinearLayout.VERTICAL);
			contentLayout = (FreeLayout)pageLayout.addFreeLinearView(allLayout, new FreeLayout(context), -1, -2);
			
			// Starts GONE, so an empty list shows nothing until setEmptyTextViewShow makes this
			// message visible.
			emptyTextView = (TextView)contentLayout.addFreeView(new TextView(mContext), -1, -2, new int[]{10});
			emptyTextView.setVisibility(ViewGroup.GONE);
			setFreeText(emptyTextView, 3, 28, FETColor.TEXTVIEW_COLOR, HardCodeWording.NO_TARIFF_CHANGE_RECORD);
			setMargin(emptyTextView, 20, 40, 0, 0);
			
			linearLayout = new LinearLayout(context);
			linearLayout.setOrientation(LinearLayout.VERTICAL);
			// Rows added later are centred horizontally in this column.
			linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
			// Plain RelativeLayout params that match the parent both ways with no position rules.
			// The container is attached with addView rather than addFreeView.
			params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT
			);
			contentLayout.addView(linearLayout, params);
		}
		
		public void setDescAndRemindMessage(String desc, String remind, WebViewClient descWebViewClient, WebViewClient remindWebViewClient){
			DescAndRemindLayout descAndRemindLayout = new DescAndRemindLayout(mContext);
			descAndRemindLayout.setDescAndRemind(desc, remind, descWebViewClient, remindWebViewClient);
			
			// spacer between the list and the description block
			View view = new View(mContext);
			// Being added through addFreeLinearView, the spacer lands in allLayout before the
			// block. Each call adds its own spacer, so repeated calls repeat the pair.
			pageLayout.addFreeLinearView(allLayout, view, -1, 20);
			
			allLayout.addView(descAndRemindLayout);
		}
		
		/**
		 * A one-way switch: nothing shown sets emptyTextView back to GONE, so hiding it again
		 * after rows arrive is up to the caller.
		 */
		public void setEmptyTextViewShow(){
			emptyTextView.setVisibility(ViewGroup.VISIBLE);
		}

	
}
