/*
 * Builds a full-screen scrolling form for entering a number. A titled edit field, a 20-unit spacer
 * and a confirm button are stacked in a vertical, centered LinearLayout inside a scroll container.
 * The fields are public so the owning screen can read the entry and attach the click handler.
 * Through ISetMessage, description and reminder content can later be appended under the button.
 */
package com.pelvotec.myuse.layout;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvotec.R;
import com.pelvotec.data.HardCodeWording;
import com.pelvotec.layout.utils.DescAndRemindLayout;
import com.pelvotec.layout.utils.FETColor;
import com.pelvotec.layout.utils.FreeLayout;
import com.pelvotec.layout.utils.ISetMessage;
import com.pelvotec.layout.view.FETBtnLayout;
import com.pelvotec.layout.view.FETTitleNoteEditText;

public class CheckNumberLayout extends FreeLayout implements ISetMessage{
	/**
	 * Scroll container; every child in this class is added through it, so the whole stack scrolls
	 * as one.
	 */
	FreeLayout scroll;
	LinearLayout contentLayout;
	public FETTitleNoteEditText numberEditText;
	public FETBtnLayout confirmText;
	public TextView noticeTitleText;
	public WebView suggestText;

	public CheckNumberLayout(Context context) {
		super(context);
		setFreeLayoutFF();
		setPicSize(640, 960);
		setFocusableInTouchMode(true);
		setBackgroundColor(FETColor.DETAIL_LAYOUT_BACKGROUND_COLOR);
		scroll = addFreeScrollView(new FreeLayout(context), FREE_MATCH_PARENT, FREE_MATCH_PARENT);
		
		contentLayout = (LinearLayout) scroll.addFreeView(new LinearLayout(context), FREE_MATCH_PARENT, FREE_MATCH_PARENT);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setGravity(Gravity.CENTER);
		
		// Views are appended to contentLayout in call order, and that order sets their
		// top-to-bottom place on screen.
		numberEditText = (FETTitleNoteEditText) scroll.addFreeLinearView(contentLayout, new FETTitleNoteEditText(mContext, FETColor.MYUSE_TITLE_COLOR), FREE_WRAP_CONTENT, FREE_WRAP_CONTENT);
		numberEditText.setTitleText(HardCodeWording.CHECK_NUMBER_HOPE);
		scroll.addFreeLinearView(contentLayout, new View(mContext), FREE_MATCH_PARENT, 20);
		
		confirmText = (FETBtnLayout) scroll.addFreeLinearView(contentLayout, new FETBtnLayout(mContext), FREE_WRAP_CONTENT, FREE_WRAP_CONTENT);
		confirmText.setBTNText(HardCodeWording.CONFIRM);
		confirmText.setBTNIcon(R.drawable.page_editext_edit_btn_confirm_selector);
		// The 20-unit top margin on the whole stack keeps it off the top edge.
		setMargin(contentLayout, 0, 20, 0, 0);
	}
	@Override
	public void setDescAndRemindMessage(String desc, String remind, WebViewClient descWebViewClient,
    									WebViewClient remindWebViewClient) {
		// Each call appends a new DescAndRemindLayout after the button, so calling it again adds a
		// second block rather than replacing the first.
		DescAndRemindLayout descAndRemindLayout = (DescAndRemindLayout) 
			scroll.addFreeLinearView(contentLayout, new DescAndRemindLayout(mContext), FREE_MATCH_PARENT, FREE_WRAP_CONTENT);
		descAndRemindLayout.setDescAndRemind(desc, remind, descWebViewClient, remindWebViewClient);
	}

}
