/*
 * Builds the third tutorial page, which is laid out differently from the first two. A small step3
 * image sits at the top left with a left-aligned description to its right. Below that come the
 * title image and then a button-styled text view, each anchored BELOW the one before. The button
 * text view is the only view kept in a field. The bottom dot row repeats the structure of the
 * other pages with the third dot on, marking the last of three pages.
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

public class QbonDesLayout3 extends FreeLayout{

	/**
	 * This is the only view here exposed publicly. It is drawn as a 460 by 90 button with the
	 * qbon_tutorial_btn background and black, size 20, centered text.
	 */
	public FreeTextView desText;

	public QbonDesLayout3(Context context){
		super( context );
		setFreeLayoutFF( );
		setBackgroundDrawable( ViewUtil.getRGB565Drawable( context, R.drawable.qbon_tutorial_bg ) );

		View des_img_ = addFreeView( new View( context ), 136, 74 );
		setMargin( des_img_, 0, ViewCaculate.getPadding( 24 ), 0, 0 );
		des_img_.setBackgroundResource( R.drawable.qbon_alley_img_step3 );

		// ALIGN_TOP plus RIGHT_OF ties this text to des_img_. Its own 28 unit top margin then
		// pushes it down from the image's top edge, which already sits 24 units from the top.
		FreeTextView des_text_ = (FreeTextView) addFreeView( new FreeTextView( context ), WRAP_CONTENT, WRAP_CONTENT, des_img_, new int[] { FreeLayout.ALIGN_TOP, FreeLayout.RIGHT_OF } );
		setFreeText( des_text_, Gravity.LEFT, ViewCaculate.getTextSize( 14 ), Color.WHITE, context.getString( R.string.qbon_totur_des_text3 ) );
		setMargin( des_text_, 0, ViewCaculate.getPadding( 28 ), 0, 0 );

		// 두번째 layout
		View title_ = addFreeView( new View( context ), 481, 160, new int[] { FreeLayout.CENTER_HORIZONTAL } , des_text_, new int[] { FreeLayout.BELOW } );
		// The title hangs below des_text_, so a longer description pushes both the title and
		// desText further down. The 100 unit gap separates this second block from the first.
		setMargin( title_, 0, ViewCaculate.getPadding( 100 ), 0, 0 );
		title_.setBackgroundResource( R.drawable.qbon_alley_img_title );

		desText = (FreeTextView) addFreeView( new FreeTextView( context ), 460, 90, new int[] { FreeLayout.CENTER_HORIZONTAL } , title_, new int[] { FreeLayout.BELOW} );
		desText.setBackgroundResource( R.drawable.qbon_tutorial_btn );
		setMargin( desText, 0, ViewCaculate.getPadding( 32 ), 0, 0 );
		setFreeText( desText, Gravity.CENTER, ViewCaculate.getTextSize( 20 ), Color.BLACK, context.getString( R.string.qbon_totur_des_text4 ) );

		FreeLayout list_layout_ = (FreeLayout) addFreeView( new FreeLayout( context ), WRAP_CONTENT, WRAP_CONTENT, new int[] { FreeLayout.ALIGN_PARENT_BOTTOM,
				FreeLayout.CENTER_HORIZONTAL} );
		setMargin( list_layout_, 0, 0, 0, ViewCaculate.getPadding( 30 ) );

		View list_img_1_ = list_layout_.addFreeView( new View( context ), 16, 16 );
		list_img_1_.setBackgroundResource( R.drawable.qbon_tutorial_img_slide );

		View list_img_2_ = list_layout_.addFreeView( new View( context ), 16, 16, list_img_1_, new int[] { FreeLayout.RIGHT_OF } );
		list_img_2_.setBackgroundResource( R.drawable.qbon_tutorial_img_slide );
		setMargin( list_img_2_, ViewCaculate.getPadding( 8 ), 0, 0, 0 );

		View list_img_3_ = list_layout_.addFreeView( new View( context ), 16, 16, list_img_2_, new int[] { FreeLayout.RIGHT_OF } );
		list_img_3_.setBackgroundResource( R.drawable.qbon_tutorial_img_slide_on );
		setMargin( list_img_3_, ViewCaculate.getPadding( 8 ), 0, 0, 0 );
	}
}
