/*
 * Sets up the scanning screen on top of BaseLayout. A QRView fills the root layout, and the header
 * gets a centered bold title and a back button with a text label. Both titleText and backLayout
 * are reassigned to views created here.
 */
package com.teltatro.qbonsdk.view.layout;

import com.pelvotec.layout.utils.FreeLayout;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.data.Const;
import com.teltatro.qbonsdk.util.ViewCaculate;
import com.pelvotec.layout.utils.FreeTextView;
import com.teltatro.zxing.libqr.QRView;

public class QrCodeScanLayout extends BaseLayout {

	public QRView qrView;

	public QrCodeScanLayout(Context context){
		super( context );
		// -1 is MATCH_PARENT in Android layout params. The QRView is added to this layout itself,
		// not to contentLayout.
		qrView = (QRView) addFreeView( new QRView( context ), -1, -1 );

		titleText = (FreeTextView) titleLayout.addFreeView( new FreeTextView( context ), 400, -2, new int[] { FreeLayout.CENTER_IN_PARENT } );
		setFreeText( titleText, Gravity.CENTER, ViewCaculate.getTextSize( 20 ), Color.WHITE, context.getString( R.string.qbon_title_scan ) );
		titleText.getPaint( ).setFakeBoldText( true );
		titleText.setSingleLine( true );
		// Single-line mode with an end ellipsis keeps a long title inside the 400 unit width
		// instead of wrapping it.
		titleText.setEllipsize( TextUtils.TruncateAt.END );

		// The button is built with the normal and _on back-button drawables, and the normal one is
		// also set as its starting background.
		backLayout = (CustomFreeLayout) titleLayout.addFreeView( new CustomFreeLayout( context, R.drawable.qbon_btn_nav_prev, R.drawable.qbon_btn_nav_prev_on ), 100, 58,
				new int[] { FreeLayout.CENTER_VERTICAL } );
		backLayout.setBackgroundResource( R.drawable.qbon_btn_nav_prev );
		setMargin( backLayout, ViewCaculate.getPadding( 5 ), 0, 0, 0 );
		setFreeText( (FreeTextView) backLayout.addFreeView( new FreeTextView( context ), -2, -2, new int[] { FreeLayout.CENTER_IN_PARENT } ),
				Gravity.CENTER, ViewCaculate.getTextSize( 18 ), Color.parseColor( Const.COLOR_BASE_GROUND ), context.getString( R.string.qbon_back_page ) );
	}
}
