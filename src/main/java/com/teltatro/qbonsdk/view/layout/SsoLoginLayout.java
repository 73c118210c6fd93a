/*
 * Fills the whole FreeLayout with one CustomWebview, exposed as webView, and adds no header or
 * other view.
 */
package com.teltatro.qbonsdk.view.layout;

import com.pelvotec.layout.utils.FreeLayout;
import android.content.Context;

import com.teltatro.qbonsdk.view.CustomWebview;

public class SsoLoginLayout extends FreeLayout {

	// menu layout
	public CloseLayout closeLayout;
	public FreeLayout menuLayout;

	// content layout
    public CustomWebview webView;

    public SsoLoginLayout(Context context) {
        super(context);

        webView = (CustomWebview) addFreeView( new CustomWebview( context ), FreeLayout.MATCH_PARENT, FreeLayout.MATCH_PARENT );
    }
}
