/*
 * Builds an offer card in code on an orange background: a one-line title and a two-line
 * description stacked above a 452 by 277 image area, with an info bar across the image's bottom
 * and a 128-wide side panel to its right. Two side panels fill that same spot, one with
 * add-to-wallet and add-to-favourite buttons and one with a corner image and a status text above a
 * status image. Views are placed with RelativeLayout anchors, so each anchor must be built before
 * the views placed against it, and later children draw over earlier ones. Callers set content,
 * icons and visibility through the public fields.
 */
package com.teltatro.qbonsdk.view.item;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils.TruncateAt;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.data.Const;
import com.teltatro.qbonsdk.util.ViewCaculate;
import com.teltatro.qbonsdk.view.CustomFreeTextView;
import com.teltatro.qbonsdk.view.CustomImage;
import com.pelvotec.layout.utils.FreeTextView;
import com.teltatro.qbonsdk.view.layout.CustomFreeLayout;
import com.pelvotec.layout.utils.FreeLayout;

public class OfferItem extends FreeLayout{
	
	public CustomFreeTextView offerNameText;
	public CustomFreeTextView offerDesText;
	public FreeLayout offerImageLayout;
	public CustomImage offerImage;
	public CustomImage unUseWalletImage;
	public CustomFreeLayout distanceLayout;
	public CustomImage typeView;
	public FreeTextView typeText;
	public CustomFreeTextView distanceText;
	
	/**
	 * Side panel holding the wallet and favourite buttons, placed at the same spot as
	 * rightWalletOptionLayout.
	 */
	public CustomFreeLayout rightOfferOptionLayout;
	
	public CustomFreeLayout addWalletLayout;
	public CustomImage addWalletView;
	
	public CustomFreeLayout addFavoriteLayout;
	public CustomImage addFavoriteView;
	
	/**
	 * Alternative side panel with the same size and anchor as rightOfferOptionLayout; it is added
	 * later, so it draws on top when both are visible.
	 */
	public CustomFreeLayout rightWalletOptionLayout;
	public CustomImage rightTopView;
	
	public CustomFreeTextView walletStatusText;
	public CustomImage walletStatusView;
	
	public OfferItem(Context context) {
		super(context);
		
		FreeLayout layout = (FreeLayout)addFreeView(
				new FreeLayout(context), 
				FreeLayout.LayoutParams.MATCH_PARENT, 
				FreeLayout.LayoutParams.WRAP_CONTENT);
		layout.setBackgroundColor(Color.parseColor(Const.COLOR_ORANGE_BASE));
		
		// Empty spacer that gives the title a gap of getPadding(8.5f) from the card's top, because
		// the title is placed BELOW it.
		CustomImage topBorderView = new CustomImage(context, 0);
		layout.addFreeView(topBorderView, 
				FreeLayout.LayoutParams.WRAP_CONTENT, 
				ViewCaculate.getPadding(8.5f));
		
		this.offerNameText = new CustomFreeTextView(context, 0);
		layout.addFreeView(offerNameText, 
				580, 
				FreeLayout.LayoutParams.WRAP_CONTENT, topBorderView, new int[]{RelativeLayout.BELOW} );
		setMargin(offerNameText, ViewCaculate.getPadding(15), 0, 0, 0);
		offerNameText.setSingleLine(true);
		offerNameText.setEllipsize(TruncateAt.END);
		setFreeText(offerNameText, Gravity.LEFT, ViewCaculate.getTextSize(17), Color.WHITE, "");
		
		this.offerDesText = new CustomFreeTextView(context, 0);
		layout.addFreeView(offerDesText, 
				580, 
				FreeLayout.LayoutParams.WRAP_CONTENT, 
				offerNameText, new int[]{RelativeLayout.ALIGN_LEFT, RelativeLayout.BELOW});
		// Setting both the minimum and maximum to two lines fixes the description's height at two
		// lines, so card height does not change with its length; longer text ends in an ellipsis.
		offerDesText.setMaxLines(2);
		offerDesText.setMinLines(2);
		offerDesText.setEllipsize(TruncateAt.END);
		setFreeText(offerDesText, Gravity.LEFT, ViewCaculate.getTextSize(11), Color.WHITE, "");
		
		// Aligned left with the description, which is aligned with the title, so the image area
		// shares the title's left margin of 15.
		this.offerImageLayout = (FreeLayout) layout.addFreeView( 
				new FreeLayout(context), 
				FreeLayout.LayoutParams.WRAP_CONTENT,
				FreeLayout.LayoutParams.WRAP_CONTENT,
				offerDesText, new int[]{RelativeLayout.BELOW,
				RelativeLayout.ALIGN_LEFT} );

		
		this.offerImage = (CustomImage)offerImageLayout.addFreeView(
				new CustomImage(context, 0),
				452, 277 );
		offerImage.setScaleType(ScaleType.FIT_XY);
		
		// It has the same 452 by 277 size as the image and is aligned to its left and top edges,
		// so when shown this grey layer covers the image exactly.
		this.unUseWalletImage = (CustomImage)offerImageLayout.addFreeView(
				new CustomImage(context, 0),
				452, 277, offerImage, new int[]{RelativeLayout.ALIGN_LEFT,
				RelativeLayout.ALIGN_TOP});
		unUseWalletImage.setBackgroundColor(Color.parseColor(Const.COLOR_TRANS_GREY));
		unUseWalletImage.setVisibility(View.GONE);
		
		// Bar pinned to the bottom of the image area and added after the image, so it draws over
		// the image's lowest 42.
		this.distanceLayout = (CustomFreeLayout) offerImageLayout.addFreeView(
				new CustomFreeLayout(context, 0),
				452, 42, new int[]{RelativeLayout.ALIGN_PARENT_BOTTOM} );
		distanceLayout.setBackgroundColor(Color.parseColor(Const.COLOR_BLACK_GROUND));
		
		// The bar's contents run left to right through RIGHT_OF anchors (type icon, type text, map
		// pin, fixed distance label, distance value), and each is vertically centred in the bar.
		this.typeView = (CustomImage)distanceLayout.addFreeView( 
				new CustomImage(context, 0), 
				22, 
				21,
				new int[]{RelativeLayout.CENTER_VERTICAL});
		setMargin(typeView, ViewCaculate.getPadding(8), 0, 0, 0);
		
		this.typeText = (FreeTextView)distanceLayout.addFreeView(
				new FreeTextView(context), 
				FreeLayout.LayoutParams.WRAP_CONTENT,
				FreeLayout.LayoutParams.WRAP_CONTENT,
				new int[]{RelativeLayout.CENTER_VERTICAL}, typeView, new int[]{RelativeLayout.RIGHT_OF});
		setMargin(typeText, ViewCaculate.getPadding(5), 0, 0, 0);
		setFreeText(typeText, Gravity.LEFT, ViewCaculate.getTextSize(11), Color.WHITE, "");
		
		CustomImage pinImage = (CustomImage)distanceLayout.addFreeView(
				new CustomImage(context, R.drawable.qbon_img_list_map), 
				15, 
				22, 
				new int[]{RelativeLayout.CENTER_VERTICAL}, typeText, new int[]{RelativeLayout.RIGHT_OF});
		setMargin(pinImage, ViewCaculate.getPadding(8), 0, 0, 0);
		
		FreeTextView distanceTitleText = (FreeTextView)distanceLayout.addFreeView(
				new FreeTextView(context), 
				FreeLayout.LayoutParams.WRAP_CONTENT,
				FreeLayout.LayoutParams.WRAP_CONTENT, 
				new int[]{RelativeLayout.CENTER_VERTICAL}, pinImage, new int[]{RelativeLayout.RIGHT_OF});
		// This label is the only view in the bar with fixed text from resources; the type and
		// distance values start empty.
		setFreeText(distanceTitleText, Gravity.LEFT, ViewCaculate.getTextSize(10), Color.WHITE , context.getString(R.string.qbon_search_distance_title_text));
		setMargin(distanceTitleText, ViewCaculate.getPadding(5), 0, 0, 0);
		
		this.distanceText = (CustomFreeTextView) distanceLayout.addFreeView(
				new CustomFreeTextView(context, 0),
				FreeLayout.LayoutParams.WRAP_CONTENT,
				FreeLayout.LayoutParams.WRAP_CONTENT,
				new int[]{RelativeLayout.CENTER_VERTICAL}, distanceTitleText, new int[]{RelativeLayout.RIGHT_OF});
		setMargin(distanceText, ViewCaculate.getPadding(5), 0, 0, 0);
		setFreeText(distanceText, Gravity.LEFT, ViewCaculate.getTextSize(11), Color.WHITE, "");
		
		// Sits right of the image area, top-aligned and 277 high like the image; its small left
		// margin leaves a strip of the orange background between them.
		this.rightOfferOptionLayout =  (CustomFreeLayout) layout.addFreeView(
				new CustomFreeLayout(context, 0), 
				128, 277,
				offerImageLayout, new int[]{RelativeLayout.RIGHT_OF, RelativeLayout.ALIGN_TOP});
		rightOfferOptionLayout.setBackgroundColor(Color.WHITE);
		setMargin(rightOfferOptionLayout, ViewCaculate.getPadding(2), 0, 0, 0);
		
		// Top button half, 138 high; the favourite half has the same size and sits below a thin
		// divider strip.
		this.addWalletLayout =  (CustomFreeLayout) rightOfferOptionLayout.addFreeView(
				new CustomFreeLayout(context, 0), 
				128, 138 );
		addWalletLayout.setBackgroundColor(Color.WHITE);
		
		// The 102 by 61 icon slot gets no image here; only the label beneath it has fixed text.
		this.addWalletView = (CustomImage)addWalletLayout.addFreeView(
				new CustomImage(context, 0), 
				102, 61,
				new int[]{RelativeLayout.CENTER_HORIZONTAL});
		setMargin(addWalletView, 0, ViewCaculate.getPadding(15), 0, 0);
		
		CustomFreeTextView addWalletText = (CustomFreeTextView) addWalletLayout.addFreeView(
				new CustomFreeTextView(context, 0),
				FreeLayout.LayoutParams.WRAP_CONTENT,
				FreeLayout.LayoutParams.WRAP_CONTENT,
				new int[]{RelativeLayout.CENTER_HORIZONTAL}, addWalletView, new int[]{RelativeLayout.BELOW} );
		setFreeText(addWalletText, Gravity.CENTER, ViewCaculate.getTextSize(14), Color.parseColor(Const.COLOR_BLUE_1), context.getString(R.string.qbon_add_wallet));
		
		// Thin divider between the two button halves; the favourite half is placed BELOW it.
		CustomImage centerBorder = (CustomImage) rightOfferOptionLayout.addFreeView(
				new CustomImage(context, R.drawable.qbon_bg_list), 
				138, ViewCaculate.getPadding(2), addWalletLayout, new int[]{RelativeLayout.BELOW});
		
		this.addFavoriteLayout =  (CustomFreeLayout) rightOfferOptionLayout.addFreeView(
				new CustomFreeLayout(context, 0), 
				128, 138, centerBorder,
				new int[]{RelativeLayout.BELOW}, offerImageLayout, new int[]{RelativeLayout.RIGHT_OF, RelativeLayout.ALIGN_BOTTOM} );
		addFavoriteLayout.setBackgroundColor(Color.WHITE);
		
		this.addFavoriteView = (CustomImage)addFavoriteLayout.addFreeView( 
				new CustomImage(context, 0), 
				102, 61,
				new int[]{RelativeLayout.CENTER_HORIZONTAL});
		setMargin(addFavoriteView, 0, ViewCaculate.getPadding(15), 0, 0);
		
		CustomFreeTextView addFavoriteText = (CustomFreeTextView) addFavoriteLayout.addFreeView(
				new CustomFreeTextView(context, 0),
				FreeLayout.LayoutParams.WRAP_CONTENT,
				FreeLayout.LayoutParams.WRAP_CONTENT,
				new int[]{RelativeLayout.CENTER_HORIZONTAL}, addFavoriteView, new int[]{RelativeLayout.BELOW} );
		setFreeText(addFavoriteText, Gravity.CENTER, ViewCaculate.getTextSize(14), Color.parseColor(Const.COLOR_GREEN_1), context.getString(R.string.qbon_add_favorite));
		
		// Bottom spacer under the image, same height as the top spacer, to pad the card below
		// the side panel, which is aligned to the image's top and as high.
		layout.addFreeView(
				new CustomImage(context, 0),
				FreeLayout.LayoutParams.WRAP_CONTENT, 
				ViewCaculate.getPadding(8.5f), offerImageLayout, new int[]{RelativeLayout.BELOW});
		
		// Same size, anchor and left margin as the offer panel, so it covers that panel exactly,
		// and the constructor leaves both visible.
		this.rightWalletOptionLayout = (CustomFreeLayout) layout.addFreeView(
				new CustomFreeLayout(context, 0), 
				128, 277,
				offerImageLayout, new int[]{RelativeLayout.RIGHT_OF, RelativeLayout.ALIGN_TOP});
		setMargin(rightWalletOptionLayout, ViewCaculate.getPadding(2), 0, 0, 0);
		rightWalletOptionLayout.setBackgroundColor(Color.WHITE);
		
		// Corner image pinned to the panel's top-right.
		this.rightTopView = (CustomImage)rightWalletOptionLayout.addFreeView(
				new CustomImage(context, R.drawable.qbon_bg_list_wallet), 
				53, 59, new int[]{RelativeLayout.ALIGN_PARENT_RIGHT});
		
		// A wrap-content wrapper centred in the panel keeps the status text and the image below it
		// centred as a pair, whatever the text length.
		CustomFreeLayout centerWalletLayout = (CustomFreeLayout) rightWalletOptionLayout.addFreeView(
				new CustomFreeLayout(context, 0), 
				WRAP_CONTENT, WRAP_CONTENT,
				new int[]{RelativeLayout.CENTER_IN_PARENT});
		
		this.walletStatusText = (CustomFreeTextView)centerWalletLayout.addFreeView(
				new CustomFreeTextView(context, 0), 
				WRAP_CONTENT, WRAP_CONTENT, 
				new int[]{RelativeLayout.CENTER_HORIZONTAL});
		setFreeText(walletStatusText, Gravity.CENTER, ViewCaculate.getTextSize(14), Color.parseColor(Const.COLOR_BLUE_1), "");
		
		this.walletStatusView = (CustomImage)centerWalletLayout.addFreeView(
				new CustomImage(context, 0), 
				102, 61,
				new int[]{RelativeLayout.CENTER_HORIZONTAL}, walletStatusText, new int[]{RelativeLayout.BELOW} );
		
		// Like the spacer above, it starts directly BELOW the image area, so the two overlap and
		// whichever is taller sets the gap at the bottom of the card.
		CustomImage bottomBorderView = new CustomImage(context, 0);
		layout.addFreeView(bottomBorderView, 
				FreeLayout.LayoutParams.WRAP_CONTENT, 
				ViewCaculate.getPadding(10), offerImageLayout, new int[]{RelativeLayout.BELOW});
	}
}
