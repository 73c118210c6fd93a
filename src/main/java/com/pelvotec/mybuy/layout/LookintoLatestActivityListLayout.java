/*
 * Builds a screen body with a notice line that starts hidden and a list placed under it. The
 * constructor sets the 640 by 960 picture size before adding any child, then stacks the list below
 * the notice.
 */
package com.pelvotec.mybuy.layout;

import android.content.Context;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvotec.data.HardCodeWording;
import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.layout.utils.FreeLayout;
import com.pelvotec.layout.utils.ISetMessage;

public class LookintoLatestActivityListLayout extends FreeLayout implements ISetMessage {
	
	public ListView newInformationsList;

	public TextView  emptyTextView;

	public LookintoLatestActivityListLayout(Context context) {
		super(context);
		
		setFreeLayoutFF();
		setPicSize(640, 960);
		
		setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR_2);
		
		emptyTextView = (TextView) addFreeView(new TextView(mContext),
				-1, -2, new int[]{ ALIGN_PARENT_TOP });
		// Starts GONE, so the notice takes no space until something makes it visible.
		emptyTextView.setVisibility(View.GONE);
		setFreeText(emptyTextView, 3, 28,
				FETColor.TEXTVIEW_COLOR, HardCodeWording.NO_LATEST_ACTIVITY);
		setMargin(emptyTextView, 20, 20, 0, 0);
		
		newInformationsList = (ListView) addFreeView(new ListView(mContext),
				-1, -2,emptyTextView ,new int[]{ BELOW });
		
		newInformationsList.setVerticalFadingEdgeEnabled(false);
		// A cache color hint of 0, which is transparent, stops the list painting a solid fill
		// behind rows while scrolling, so the background color shows through.
		newInformationsList.setCacheColorHint(0);	
		newInformationsList.setScrollingCacheEnabled(false);
		newInformationsList.setCacheColorHint(0);
		
		// A zero divider height leaves all row spacing to the row layouts.
		newInformationsList.setDividerHeight(0);
	}

	@Override
	public void setDescAndRemindMessage(String remindText1, String remindText2,
			WebViewClient remindWebViewClient1,
			WebViewClient remindWebViewClient2) {
		
	}

}
