/*
 * Shows a Google MapView filling BaseLayout's content area. A translucent grey strip, 74 units
 * tall, runs across the top of the map; it starts hidden and holds a centered text that is empty
 * at first. The strip and its text are public fields so they can be shown and filled later.
 */
package com.teltatro.qbonsdk.view.layout;

import com.pelvotec.layout.utils.FreeLayout;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;

import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapView;
import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.data.Const;
import com.teltatro.qbonsdk.util.ViewCaculate;
import com.pelvotec.layout.utils.FreeTextView;

public class SearchMapLayout extends BaseLayout {

	// content
	public MapView mapView;
	public FreeLayout infoLayout;
	public FreeTextView infoText;

	public SearchMapLayout(Context context){
		super( context );
		setFocusableInTouchMode( true );

		titleText.setText( context.getString( R.string.qbon_title_search_map ) );

		GoogleMapOptions options = new GoogleMapOptions();
        // The map is added before infoLayout, so the strip draws on top of it. It uses default
        // options. Like any MapView, it needs its owner to forward lifecycle calls such as
        // onCreate and onResume.
        mapView = (MapView) contentLayout.addFreeView(new MapView( context, options ), -1, -1 );

		infoLayout = (FreeLayout) contentLayout.addFreeView( new FreeLayout( context ), FreeLayout.MATCH_PARENT, 74, new int[] { FreeLayout.ALIGN_PARENT_TOP, FreeLayout.CENTER_HORIZONTAL } );
		infoLayout.setBackgroundColor( Color.parseColor( Const.COLOR_TRANS_GREY ) );
		infoLayout.setVisibility( View.GONE);

		infoText = (FreeTextView) infoLayout.addFreeView( new FreeTextView( context )
				, FreeLayout.WRAP_CONTENT, FreeLayout.WRAP_CONTENT, new int[] { FreeLayout.CENTER_IN_PARENT } );
		setFreeText( infoText, Gravity.CENTER, ViewCaculate.getTextSize( 14 ), Color.WHITE, "" );
	}
}
