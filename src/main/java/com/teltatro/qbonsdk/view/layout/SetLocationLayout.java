/*
 * Builds the search-settings screen on BaseLayout inside a scroll container in contentLayout. From
 * top to bottom it holds a grey block with a label and a search text box, an area row, a category
 * row, and a red button. Each block is anchored BELOW the previous one, so they stack in
 * construction order, and a height change in one moves everything after it. Both rows reuse
 * StoreInfoRowLayout, hide its contentText, and add a right arrow, an orange right-aligned value
 * text that starts empty, and a one unit bottom divider.
 */
package com.teltatro.qbonsdk.view.layout;

import com.pelvotec.layout.utils.FreeLayout;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.data.Const;
import com.teltatro.qbonsdk.util.ViewCaculate;
import com.teltatro.qbonsdk.util.ViewUtil;
import com.teltatro.qbonsdk.view.CustomFreeTextView;
import com.pelvotec.layout.utils.FreeEditText;
import com.pelvotec.layout.utils.FreeTextView;

public class SetLocationLayout extends BaseLayout {

	// search layout
	public FreeEditText searchKeyEditText;
	public StoreInfoRowLayout areaLayout;
	/**
	 * Starts empty. Any text set here shows in orange, right-aligned against the row's arrow.
	 */
	public FreeTextView selectAreaText;
	public StoreInfoRowLayout categoryLayout;
	public FreeTextView selectCategoryText;
	/**
	 * This is a CustomFreeTextView, not a layout. It is drawn as a red button with the
	 * qbon_btn_red and qbon_btn_red_on drawables.
	 */
	public CustomFreeTextView searchLayout;

	public SetLocationLayout(Context context){
		super( context );
		titleText.setText( context.getString( R.string.qbon_title_set_location ) );

		// Every section below is added to this scrolling FreeLayout, so the screen scrolls once
		// the content is taller than contentLayout.
		FreeLayout content_scroll_layout_ = (FreeLayout) contentLayout.addFreeScrollView( new FreeLayout( context ), FreeLayout.MATCH_PARENT, FreeLayout.MATCH_PARENT );

		// 키워드 검색
		FreeLayout search_key_layout_ = (FreeLayout) content_scroll_layout_.addFreeView( new FreeLayout( context ), FreeLayout.MATCH_PARENT, 160 );
		search_key_layout_.setBackgroundColor( Color.parseColor( Const.COLOR_GREY_10 ) );

		FreeTextView search_key_text_ = (FreeTextView) search_key_layout_.addFreeView( new FreeTextView( context ) , FreeLayout.WRAP_CONTENT, FreeLayout.WRAP_CONTENT );
		setFreeText( search_key_text_, Gravity.CENTER, ViewCaculate.getTextSize( 16 ), Color.WHITE, context.getString( R.string.qbon_distance_text ) );
		setMargin( search_key_text_, ViewCaculate.getPadding( 20 ), ViewCaculate.getPadding( 10 ), 0, 0 );

		// The box is anchored below the label. The label's 10 unit top margin plus this box's 10
		// unit top margin set the spacing inside the 160 unit block.
		FreeLayout search_edittext_layout_ = (FreeLayout) search_key_layout_.addFreeView( new FreeLayout( context ) , 580,  73, new int[] { FreeLayout.CENTER_HORIZONTAL } , search_key_text_, new int[] { FreeLayout.BELOW } );
		search_edittext_layout_.setBackgroundResource( R.drawable.qbon_bg_nav_search );
		setMargin( search_edittext_layout_, 0, ViewCaculate.getPadding( 10 ), 0, 0 );

		View search_icon_ = search_edittext_layout_.addFreeView( new View( context ), 25, 25, new int[] { FreeLayout.CENTER_VERTICAL } );
		search_icon_.setBackgroundResource( R.drawable.qbon_bg_nav_search_icon );
		setMargin( search_icon_, ViewCaculate.getPadding( 10 ), 0, 0, 0 );

		// With MATCH_PARENT width to the right of the icon, the edit text takes the rest of the
		// box. The 10 unit left and right margins keep its text off the icon and the box edge.
		searchKeyEditText = (FreeEditText) search_edittext_layout_.addFreeView( new FreeEditText( context ), FreeLayout.MATCH_PARENT, -2, new int[] { FreeLayout.CENTER_VERTICAL }, search_icon_, new int[] { FreeLayout.RIGHT_OF } );
		setMargin( searchKeyEditText, ViewCaculate.getPadding( 10 ), 0, ViewCaculate.getPadding( 10 ), 0 );
		setFreeEditText( searchKeyEditText, Color.parseColor( Const.COLOR_GREY ), ViewCaculate.getTextSize( 14 ), "" );
		searchKeyEditText.setSingleLine( true );
		// The text is right-aligned and single-line on a transparent background, so the
		// qbon_bg_nav_search drawable shows through. IME_ACTION_SEARCH makes the keyboard show a
		// search action, which an OnEditorActionListener would receive.
		searchKeyEditText.setGravity( Gravity.RIGHT );
		searchKeyEditText.setBackgroundColor( Color.TRANSPARENT );
		searchKeyEditText.setImeOptions( EditorInfo.IME_ACTION_SEARCH );

		// 지역 선택
		areaLayout = (StoreInfoRowLayout) content_scroll_layout_.addFreeView( new StoreInfoRowLayout( context ) , 640, 100, search_key_layout_, new int[] { FreeLayout.BELOW } );
		ViewUtil.setCustom( areaLayout.icon, context, R.drawable.qbon_icon_map, 0 );
		CustomFreeTextView area_text_ = areaLayout.titleText;
		setFreeText( area_text_, Gravity.CENTER_VERTICAL, ViewCaculate.getTextSize( 16 ), Color.BLACK, context.getString( R.string.qbon_choose_area ) );

		// The arrow is created before selectAreaText because that text is anchored LEFT_OF it.
		View area_arrow_ = areaLayout.addFreeView( new View( context ), 30, 30, new int[] { FreeLayout.ALIGN_PARENT_RIGHT, FreeLayout.CENTER_VERTICAL } );
		area_arrow_.setBackgroundResource( R.drawable.qbon_img_list_arrow );
		setMargin( area_arrow_, 0, 0, ViewCaculate.getPadding( 12 ), 0 );
		areaLayout.contentText.setVisibility( View.GONE );

		// Anchored LEFT_OF the arrow and RIGHT_OF the title, so MATCH_PARENT here fills only the
		// gap between them, not the whole row.
		selectAreaText = (FreeTextView) areaLayout.addFreeView( new FreeTextView( context ), FreeLayout.MATCH_PARENT, FreeLayout.MATCH_PARENT, new int[] { FreeLayout.CENTER_VERTICAL }, area_arrow_,
				new int[] { FreeLayout.LEFT_OF }, area_text_, new int[] { FreeLayout.RIGHT_OF } );
		setFreeText( selectAreaText, Gravity.RIGHT | Gravity.CENTER_VERTICAL, ViewCaculate.getTextSize( 16 ), Color.parseColor( Const.COLOR_ORANGE_BASE ), "" );

		// The divider is 1 unit tall and sits at the row's bottom. ALIGN_LEFT on area_text_ makes
		// it start at the title's left edge instead of the row's.
		View area_layout_bar_ = areaLayout.addFreeView( new View( context ), FreeLayout.MATCH_PARENT, 1, new int[] { FreeLayout.ALIGN_PARENT_BOTTOM}, area_text_, new int[] { FreeLayout.ALIGN_LEFT } );
		area_layout_bar_.setBackgroundResource( R.drawable.qbon_bg_list_border );

		// 카테고리 선택
		categoryLayout = (StoreInfoRowLayout) content_scroll_layout_.addFreeView( new StoreInfoRowLayout( context ) , 640, 100, areaLayout, new int[] { FreeLayout.BELOW } );
		// The category row is built the same way as the area row and anchored BELOW areaLayout, so
		// a change to one row's construction usually needs repeating in the other.
		ViewUtil.setCustom( categoryLayout.icon, context, R.drawable.qbon_icon_category, 0 );
		CustomFreeTextView category_text_ = categoryLayout.titleText;
		setFreeText( category_text_, Gravity.CENTER_VERTICAL, ViewCaculate.getTextSize( 16 ), Color.BLACK, context.getString( R.string.qbon_choose_category ) );

		View category_arrow_ = categoryLayout.addFreeView( new View( context ), 30, 30, new int[] { FreeLayout.ALIGN_PARENT_RIGHT, FreeLayout.CENTER_VERTICAL } );
		category_arrow_.setBackgroundResource( R.drawable.qbon_img_list_arrow );
		setMargin( category_arrow_, 0, 0, ViewCaculate.getPadding( 12 ), 0 );
		categoryLayout.contentText.setVisibility( View.GONE );

		selectCategoryText = (FreeTextView) categoryLayout.addFreeView( new FreeTextView( context ), FreeLayout.MATCH_PARENT, FreeLayout.MATCH_PARENT, new int[] { FreeLayout.CENTER_VERTICAL }, category_arrow_,
				new int[] { FreeLayout.LEFT_OF }, category_text_, new int[] { FreeLayout.RIGHT_OF } );
		setFreeText( selectCategoryText, Gravity.RIGHT | Gravity.CENTER_VERTICAL, ViewCaculate.getTextSize( 16 ), Color.parseColor( Const.COLOR_ORANGE_BASE ), "" );

		View category_layout_bar_ = categoryLayout.addFreeView( new View( context ), FreeLayout.MATCH_PARENT, 1, new int[] { FreeLayout.ALIGN_PARENT_BOTTOM}, category_text_, new int[] { FreeLayout.ALIGN_LEFT } );
		category_layout_bar_.setBackgroundResource( R.drawable.qbon_bg_list_border );

		// 더 많은 검색어 버튼
		searchLayout = (CustomFreeTextView) content_scroll_layout_.addFreeView( new CustomFreeTextView( context, R.drawable.qbon_btn_red, R.drawable.qbon_btn_red_on )
				, 580, 74, new int[] { FreeLayout.CENTER_HORIZONTAL }, categoryLayout, new int[] { FreeLayout.BELOW } );
		// The button sits 20 units below categoryLayout and is the last block, so the scroll
		// content ends here.
		setMargin( searchLayout, 0, ViewCaculate.getPadding( 20 ), 0, 0 );
		setFreeText( searchLayout, Gravity.CENTER, ViewCaculate.getTextSize( 18 ), Color.WHITE, context.getString( R.string.qbon_search_more_text ) );
	}

}
