/*
 * Shows a titled screen whose content area is filled by a single web view, kept in a field typed
 * WebView, which CustomWebview must extend for the assignment to compile.
 */
package com.teltatro.qbonsdk.view.layout;

import com.pelvotec.layout.utils.FreeLayout;
import android.content.Context;
import android.webkit.WebView;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.view.CustomWebview;

public class PrivateListLayout extends BaseLayout{
	
	public FreeLayout menuLayout;
	
	public WebView webView;
	
	public PrivateListLayout(Context context) {
		super(context);
		titleText.setText(context.getString(R.string.qbon_title_private_list));
		
		webView = (CustomWebview) contentLayout.addFreeView(new CustomWebview(context), MATCH_PARENT, MATCH_PARENT);
	}
}
