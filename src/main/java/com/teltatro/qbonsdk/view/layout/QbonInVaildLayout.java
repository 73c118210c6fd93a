/*
 * Turns BaseLayout's header into a close-only bar: the back button and title text are hidden, a
 * close control is added at the left, and a logo image is centered. A WebView fills contentLayout
 * and is exposed as webView so content can be loaded into it. menuLayout is simply another
 * reference to baseMenuLayout.
 */
package com.teltatro.qbonsdk.view.layout;

import com.pelvotec.layout.utils.FreeLayout;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.util.ViewCaculate;

public class QbonInVaildLayout extends BaseLayout {

	// menu layout
	public CloseLayout closeLayout;
	public FreeLayout menuLayout;

	// content layout
    public WebView webView;

    public QbonInVaildLayout(Context context) {
        super(context);

        backLayout.setVisibility( View.GONE );

        closeLayout = (CloseLayout) titleLayout.addFreeView( new CloseLayout( context ), 65, 65, new int[] { FreeLayout.CENTER_VERTICAL } );
        setMargin( closeLayout, ViewCaculate.getPadding( 12 ), 0, 0, 0 );

		ImageView title_logo_ = (ImageView) titleLayout.addFreeView( new ImageView( context ), 164, 50, new int[] { FreeLayout.CENTER_IN_PARENT } );
		title_logo_.setBackgroundResource( R.drawable.qbon_img_logo );

		menuLayout = baseMenuLayout;
		titleText.setVisibility( View.GONE );

        webView = (WebView) contentLayout.addFreeView(new WebView( context ),  FreeLayout.MATCH_PARENT, FreeLayout.MATCH_PARENT );
        // JavaScript is enabled. Overview mode together with a wide viewport makes the WebView
        // honor the page's viewport width and zoom out to fit the screen.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
    }
}
