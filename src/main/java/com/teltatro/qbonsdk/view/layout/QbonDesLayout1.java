/*
 * Builds the first of three tutorial pages as a fixed view tree entirely in the constructor, with
 * nothing to call afterward. A title image sits at the top, a step image is anchored below it, and
 * a centered white description is anchored below the image, so each top margin is measured from
 * the view above it. A separate row of three 16 by 16 dots is pinned to the bottom center. The
 * first dot uses the qbon_tutorial_img_slide_on drawable and the other two use the plain one,
 * which marks this page as first of three.
 */
package com.teltatro.qbonsdk.view.layout;

import com.pelvotec.layout.utils.FreeLayout;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.util.ViewCaculate;
import com.pelvotec.layout.utils.FreeTextView;

public class QbonDesLayout1 extends CustomFreeLayout {

	public QbonDesLayout1(Context context){
		super( context, R.drawable.qbon_tutorial_bg );
		setFreeLayoutFF( );

		View title_ = addFreeView( new View( context ), 481, 160, new int[] { FreeLayout.CENTER_HORIZONTAL } );
		setMargin( title_, 0, ViewCaculate.getPadding( 63 ), 0, 0 );
		title_.setBackgroundResource( R.drawable.qbon_alley_img_title );

		// Because this image is anchored BELOW title_, changing the title's height or top margin
		// also moves this image and the text beneath it.
		View des_img_ = addFreeView( new View( context ), 419, 267, new int[] { FreeLayout.CENTER_HORIZONTAL }, title_, new int[] { FreeLayout.BELOW } );
		setMargin( des_img_, 0, ViewCaculate.getPadding( 25 ), 0, 0 );
		des_img_.setBackgroundResource( R.drawable.qbon_alley_img_step1 );

		FreeTextView des_text_ = (FreeTextView) addFreeView( new FreeTextView( context ), 480, WRAP_CONTENT, new int[] { FreeLayout.CENTER_HORIZONTAL }, des_img_, new int[] { FreeLayout.BELOW } );
		setMargin( des_text_, 0, ViewCaculate.getPadding( 34 ), 0, 0 );
		setFreeText( des_text_, Gravity.CENTER, ViewCaculate.getTextSize( 14 ), Color.WHITE, context.getString( R.string.qbon_totur_des_text1 ) );

		FreeLayout list_layout_ = (FreeLayout) addFreeView( new FreeLayout( context ), WRAP_CONTENT, WRAP_CONTENT, new int[] { FreeLayout.ALIGN_PARENT_BOTTOM,
				FreeLayout.CENTER_HORIZONTAL} );
		setMargin( list_layout_, 0, 0, 0, ViewCaculate.getPadding( 30 ) );

		// The first dot has no anchor or margin, and the next two chain RIGHT_OF the previous dot
		// with an 8 unit left margin, so the row's wrap-content width is three dots plus two gaps.
		View list_img_1_ = list_layout_.addFreeView( new View( context ), 16, 16 );
		list_img_1_.setBackgroundResource( R.drawable.qbon_tutorial_img_slide_on );

		View list_img_2_ = list_layout_.addFreeView( new View( context ), 16, 16, list_img_1_, new int[] { FreeLayout.RIGHT_OF } );
		list_img_2_.setBackgroundResource( R.drawable.qbon_tutorial_img_slide );
		setMargin( list_img_2_, ViewCaculate.getPadding( 8 ), 0, 0, 0 );

		View list_img_3_ = list_layout_.addFreeView( new View( context ), 16, 16, list_img_2_, new int[] { FreeLayout.RIGHT_OF } );
		list_img_3_.setBackgroundResource( R.drawable.qbon_tutorial_img_slide );
		setMargin( list_img_3_, ViewCaculate.getPadding( 8 ), 0, 0, 0 );
	}

}
