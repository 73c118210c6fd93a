/*
 * Builds the second tutorial page with the same structure as QbonDesLayout1: a title image, a step
 * image anchored below it, a centered description below that, and a bottom row of three dots. It
 * differs in three ways. It extends FreeLayout directly and loads its background through
 * ViewUtil.getRGB565Drawable instead of a constructor argument. It uses a 344 by 272 step2 image.
 * It gives the second dot the _on drawable, so the row marks page two of three. All views are
 * built in the constructor, and none is kept in a field.
 */
package com.teltatro.qbonsdk.view.layout;

import com.pelvotec.layout.utils.FreeLayout;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.util.ViewCaculate;
import com.teltatro.qbonsdk.util.ViewUtil;
import com.pelvotec.layout.utils.FreeTextView;

public class QbonDesLayout2 extends FreeLayout {

	public QbonDesLayout2(Context context){
		super( context );
		setFreeLayoutFF( );
		setBackgroundDrawable( ViewUtil.getRGB565Drawable( context, R.drawable.qbon_tutorial_bg ) );

		View title_ = addFreeView( new View( context ), 481, 160, new int[] { FreeLayout.CENTER_HORIZONTAL } );
		setMargin( title_, 0, ViewCaculate.getPadding( 63 ), 0, 0 );
		title_.setBackgroundResource( R.drawable.qbon_alley_img_title );

		View des_img_ = addFreeView( new View( context ), 344, 272, new int[] { FreeLayout.CENTER_HORIZONTAL }, title_, new int[] { FreeLayout.BELOW } );
		setMargin( des_img_, 0, ViewCaculate.getPadding( 25 ), 0, 0 );
		des_img_.setBackgroundResource( R.drawable.qbon_alley_img_step2 );

		FreeTextView des_text_ = (FreeTextView) addFreeView( new FreeTextView( context ), 480, WRAP_CONTENT, new int[] { FreeLayout.CENTER_HORIZONTAL }, des_img_, new int[] { FreeLayout.BELOW } );
		setMargin( des_text_, 0, ViewCaculate.getPadding( 34 ), 0, 0 );
		setFreeText( des_text_, Gravity.CENTER, ViewCaculate.getTextSize( 14 ), Color.WHITE, context.getString( R.string.qbon_totur_des_text2 ) );

		// The dots live in their own wrap-content FreeLayout so that CENTER_HORIZONTAL centers the
		// whole row rather than each dot. ALIGN_PARENT_BOTTOM with a 30 unit bottom margin keeps
		// the row independent of the content stacked above it.
		FreeLayout list_layout_ = (FreeLayout) addFreeView( new FreeLayout( context ), WRAP_CONTENT, WRAP_CONTENT, new int[] { FreeLayout.ALIGN_PARENT_BOTTOM,
				FreeLayout.CENTER_HORIZONTAL} );
		setMargin( list_layout_, 0, 0, 0, ViewCaculate.getPadding( 30 ) );

		View list_img_1_ = list_layout_.addFreeView( new View( context ), 16, 16 );
		list_img_1_.setBackgroundResource( R.drawable.qbon_tutorial_img_slide );

		View list_img_2_ = list_layout_.addFreeView( new View( context ), 16, 16, list_img_1_, new int[] { FreeLayout.RIGHT_OF } );
		list_img_2_.setBackgroundResource( R.drawable.qbon_tutorial_img_slide_on );
		setMargin( list_img_2_, ViewCaculate.getPadding( 8 ), 0, 0, 0 );

		View list_img_3_ = list_layout_.addFreeView( new View( context ), 16, 16, list_img_2_, new int[] { FreeLayout.RIGHT_OF } );
		list_img_3_.setBackgroundResource( R.drawable.qbon_tutorial_img_slide );
		setMargin( list_img_3_, ViewCaculate.getPadding( 8 ), 0, 0, 0 );
	}
}
