/*
 * Builds the reservation list screen: an empty-state message pinned to the top, and below it a
 * ListView filling the rest. The constructor adds no footer. The only footer comes from
 * setDescAndRemindMessage, which wraps a description-and-reminder block so the list can hold it.
 */
package com.pelvotec.myhelp.layout;

import android.content.Context;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvotec.data.HardCodeWording;
import com.pelvotec.layout.utils.DescAndRemindLayout;
import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.layout.utils.FreeLayout;
import com.pelvotec.layout.utils.ISetMessage;

/**
 * 提供預約清單ui複合層
 */
public class LookintoRegisterReserveListLayout extends FreeLayout implements ISetMessage {

	/**
	 * Uses the second detail background colour.
	 */
	public final int tabColor = FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR_2;

	public TextView emptyTextView;
	public ListView inquireListView;

	public LookintoRegisterReserveListLayout(Context mContext) {
		super(mContext);

		setPicSize(640, 960);
		setFreeLayoutFF();
		setBackgroundColor(tabColor);
		
		emptyTextView = (TextView) addFreeView(new TextView(mContext), FreeLayout.LayoutParams.MATCH_PARENT, FreeLayout.LayoutParams.WRAP_CONTENT, new int[]{FreeLayout.ALIGN_PARENT_TOP});
		// Starts GONE, and nothing in this class makes it visible; the field is public.
		emptyTextView.setVisibility(View.GONE);
		setFreeText(emptyTextView, 3, 28, FETColor.TEXTVIEW_COLOR, HardCodeWording.NO_BOOKING_STORE);
		setMargin(emptyTextView, 20, 20, 0, 0);
		
        // The list is anchored BELOW the empty-state text and takes the remaining space.
        inquireListView=(ListView) addFreeView(new ListView(mContext), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, emptyTextView, new int[]{BELOW});
		inquireListView.setScrollingCacheEnabled(false);

		inquireListView.setSelected(false);
		inquireListView.setSelector(mContext.getResources().getDrawable(2130838052));
	}


	/**
	 * The wrapper carries AbsListView.LayoutParams so it can be added as a list footer. Each call
	 * appends one more footer.
	 */
	@Override
	public void setDescAndRemindMessage(String focusDesc, String focusRemind,
										WebViewClient mDescWebClient, WebViewClient mRemindWebClient) {
		DescAndRemindLayout mDescAndRemindLayout = new DescAndRemindLayout(mContext);
		mDescAndRemindLayout.setDescAndRemind(focusDesc, focusRemind, mDescWebClient, mRemindWebClient);

		LinearLayout tempDescLayout = new LinearLayout(mContext);
		AbsListView.LayoutParams tepmparams = new AbsListView.LayoutParams(FreeLayout.LayoutParams.MATCH_PARENT, FreeLayout.LayoutParams.WRAP_CONTENT);
		tempDescLayout.setLayoutParams(tepmparams);
		tempDescLayout.addView(mDescAndRemindLayout);

		inquireListView.addFooterView(tempDescLayout);
	}


}
