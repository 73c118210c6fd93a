/*
 * Builds the offer detail screen: a share button in the title bar and, inside a scrolling column,
 * the offer image, a three-cell strip of figures, the offer name and description, an action
 * button, a divider and a store info block. The public fields are the views whose content or
 * handling is reached from outside, while labels and decorations stay local. Most value views
 * start empty or hold the same string as their label. The column order comes from each view's
 * BELOW anchor.
 */
package com.teltatro.qbonsdk.view.layout;

import com.pelvotec.layout.utils.FreeLayout;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.data.Const;
import com.teltatro.qbonsdk.util.ViewCaculate;
import com.teltatro.qbonsdk.view.CustomFreeTextView;
import com.teltatro.qbonsdk.view.CustomImage;
import com.pelvotec.layout.utils.FreeTextView;

public class OfferDetailLayout extends BaseLayout {
	
	public CustomFreeTextView offerNameText; //good name
	public CustomFreeTextView offerGetText; //get text
	public FreeTextView offerNameDesText; //good des
	
	public CustomFreeTextView numText;
	public CustomFreeTextView distanceText;
	public CustomFreeTextView valueText;
	
	public CustomImage offerImage;
	public CustomFreeLayout getLayout;
	
	public CustomImage shareImage;
	
	public StoreInfoLayout storeInfoLayout;
	
	public OfferDetailLayout(Context context) {
		super(context);
		
		setFreeLayoutFF();
		
		//title
		shareImage = (CustomImage) titleLayout.addFreeView(new CustomImage(context, R.drawable.qbon_btn_nav_share,  R.drawable.qbon_btn_nav_share_on), 50, 50, new int[]{RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.CENTER_VERTICAL});
		setMargin(shareImage, 0, 0, ViewCaculate.getPadding(12), 0);
		
		//content
		FreeLayout contentScrollLayout = (FreeLayout) contentLayout.addFreeScrollView(new FreeLayout(context), MATCH_PARENT, MATCH_PARENT);
		// The image is 640 wide, like the strip, divider and store block below it, and FIT_XY
		// stretches the picture to exactly 640 by 392 whatever its own aspect ratio, so it can
		// look distorted.
		offerImage = (CustomImage) contentScrollLayout.addFreeView(new CustomImage(context, R.drawable.qbon_img_alloffers_focus),  640, 392, new int[]{RelativeLayout.CENTER_HORIZONTAL});
		offerImage.setScaleType(ImageView.ScaleType.FIT_XY);
		
		// Split into three cells placed side by side with RIGHT_OF, 308 + 152 + 178 = 638 of the
		// 640 width; the first two cells each end in a 1-wide, 72-high border image at their right
		// edge, and the last has none.
		CustomFreeLayout costLayout = (CustomFreeLayout) contentScrollLayout.addFreeView(new CustomFreeLayout(context, 0), 640, 98, new int[]{RelativeLayout.CENTER_HORIZONTAL}, offerImage, new int[]{RelativeLayout.BELOW});
		costLayout.setBackgroundColor(Color.parseColor(Const.COLOR_GREY_11));
		
		FreeLayout lineLayout1 = (FreeLayout) costLayout.addFreeView(new FreeLayout(context),  308, MATCH_PARENT);
		
		FreeTextView numDesText = (FreeTextView) lineLayout1.addFreeView(new FreeTextView(context), WRAP_CONTENT, WRAP_CONTENT, new int[]{RelativeLayout.CENTER_VERTICAL});
		setMargin(numDesText, ViewCaculate.getPadding(12), 0, 0, 0);
		setFreeText(numDesText, Gravity.LEFT, ViewCaculate.getTextSize(12), Color.parseColor(Const.COLOR_ORANGE_BASE), context.getString(R.string.qbon_offer_detail_num));
		
		// Uses the same string resource as its label; the value text is larger (24 against 12) and
		// sits to the right of the label.
		numText = (CustomFreeTextView) lineLayout1.addFreeView(new CustomFreeTextView(context, 0), WRAP_CONTENT, WRAP_CONTENT, new int[]{RelativeLayout.CENTER_VERTICAL}, numDesText, new int[]{RelativeLayout.RIGHT_OF});
		setMargin(numText, ViewCaculate.getPadding(15), 0, 0, 0);
		setFreeText(numText, Gravity.LEFT, ViewCaculate.getTextSize(24), Color.parseColor(Const.COLOR_ORANGE_BASE), context.getString(R.string.qbon_offer_detail_num));
		setMargin(numText, 0, 0, 0, ViewCaculate.getPadding(4));
		
		lineLayout1.addFreeView(new CustomImage(context, R.drawable.qbon_bg_offer_cost_border), 1, 72, new int[]{RelativeLayout.CENTER_VERTICAL, RelativeLayout.ALIGN_PARENT_RIGHT});
		
		//line2
		FreeLayout lineLayout2 = (FreeLayout) costLayout.addFreeView(new FreeLayout(context), 152, MATCH_PARENT, lineLayout1, new int[]{RelativeLayout.RIGHT_OF});
		// The icon and its label share their own container so the pair can be centred as one unit
		// at the top of the cell, 7 units down, while the value is centred at the cell's bottom
		// edge with a 4-unit bottom margin.
		FreeLayout distanceDesLayout = (FreeLayout) lineLayout2.addFreeView(new FreeLayout(context), WRAP_CONTENT, WRAP_CONTENT, new int[]{RelativeLayout.CENTER_HORIZONTAL});
		setMargin(distanceDesLayout, 0, ViewCaculate.getPadding(7), 0, 0);
		
		CustomImage distanceImage = (CustomImage) distanceDesLayout.addFreeView(new CustomImage(context, R.drawable.qbon_bg_offer_cost_icon_cash_map), 25, 25);
		CustomFreeTextView distanceDesText = (CustomFreeTextView) distanceDesLayout.addFreeView(new CustomFreeTextView(context, 0), WRAP_CONTENT, WRAP_CONTENT, distanceImage, new int[]{RelativeLayout.RIGHT_OF});
		setFreeText(distanceDesText, Gravity.LEFT, ViewCaculate.getTextSize(12), Color.parseColor(Const.COLOR_BLACK_GREY), context.getString(R.string.qbon_offer_detail_distance));
		
		// Starts out holding the label string itself rather than an empty string, unlike valueText
		// in the next cell.
		distanceText = (CustomFreeTextView) lineLayout2.addFreeView(new CustomFreeTextView(context, 0), WRAP_CONTENT, WRAP_CONTENT, new int[]{RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.ALIGN_PARENT_BOTTOM});
		setFreeText(distanceText, Gravity.LEFT, ViewCaculate.getTextSize(20), Color.parseColor(Const.COLOR_BLACK_GREY), context.getString(R.string.qbon_offer_detail_distance));
		setMargin(distanceText, 0, 0, 0, ViewCaculate.getPadding(4));
		
		lineLayout2.addFreeView(new CustomImage(context, R.drawable.qbon_bg_offer_cost_border), 1, 72, new int[]{RelativeLayout.CENTER_VERTICAL, RelativeLayout.ALIGN_PARENT_RIGHT});
		
		//line3
		FreeLayout lineLayout3 = (FreeLayout) costLayout.addFreeView(new FreeLayout(context), 178, MATCH_PARENT, lineLayout2, new int[]{RelativeLayout.RIGHT_OF});
		
		// Same icon-plus-label arrangement as the middle cell, with a different icon and label
		// string.
		FreeLayout valueDesLayout = (FreeLayout) lineLayout3.addFreeView(new FreeLayout(context), WRAP_CONTENT, WRAP_CONTENT, new int[]{RelativeLayout.CENTER_HORIZONTAL});
		setMargin(valueDesLayout, 0, ViewCaculate.getPadding(7), 0, 0);
		
		CustomImage valueImage = (CustomImage) valueDesLayout.addFreeView(new CustomImage(context, R.drawable.qbon_bg_offer_cost_icon_cash), 25, 25);
		CustomFreeTextView vallueDesText = (CustomFreeTextView) valueDesLayout.addFreeView(new CustomFreeTextView(context, 0), WRAP_CONTENT, WRAP_CONTENT, valueImage, new int[]{RelativeLayout.RIGHT_OF});
		setFreeText(vallueDesText, Gravity.LEFT, ViewCaculate.getTextSize(12), Color.parseColor(Const.COLOR_BLACK_GREY), context.getString(R.string.qbon_offer_detail_coupon_value));
		
		valueText = (CustomFreeTextView) lineLayout3.addFreeView(new CustomFreeTextView(context, 0), WRAP_CONTENT, WRAP_CONTENT, new int[]{RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.ALIGN_PARENT_BOTTOM});
		setFreeText(valueText, Gravity.LEFT, ViewCaculate.getTextSize(20), Color.parseColor(Const.COLOR_BLACK_GREY), "");
		setMargin(valueText, 0, 0, 0, ViewCaculate.getPadding(4));
		
		// Name and description are 590 wide, narrower than the 640 strip, and centred, leaving
		// equal gaps at both sides.
		offerNameText = (CustomFreeTextView) contentScrollLayout.addFreeView(new CustomFreeTextView(context, 0), 590, WRAP_CONTENT, new int[]{RelativeLayout.CENTER_HORIZONTAL}, costLayout, new int[]{RelativeLayout.BELOW});
		setMargin(offerNameText, 0, ViewCaculate.getPadding(18), 0, 0);
		setFreeText(offerNameText, Gravity.LEFT, ViewCaculate.getTextSize(20), Color.parseColor(Const.COLOR_ORANGE_BASE), "");
		
		// Created as a CustomFreeTextView but stored in a field typed FreeTextView, so code using
		// the field sees only FreeTextView members.
		offerNameDesText = (CustomFreeTextView) contentScrollLayout.addFreeView(new CustomFreeTextView(context, 0), 590, WRAP_CONTENT, new int[]{RelativeLayout.CENTER_HORIZONTAL}, offerNameText, new int[]{RelativeLayout.BELOW});
		setMargin(offerNameDesText, 0, ViewCaculate.getPadding(12), 0, 0);
		setFreeText(offerNameDesText, Gravity.LEFT, ViewCaculate.getTextSize(14), Color.parseColor(Const.COLOR_BLACK_GREY), "");
		
		// Button body with centred text and an arrow image 5 units in from its right edge; only
		// the container and the text are kept in fields.
		getLayout = (CustomFreeLayout) contentScrollLayout.addFreeView(new CustomFreeLayout(context, R.drawable.qbon_btn_red, R.drawable.qbon_btn_red_on), 580, 74, new int[]{RelativeLayout.CENTER_HORIZONTAL}, offerNameDesText, new int[]{RelativeLayout.BELOW});
		offerGetText = (CustomFreeTextView) getLayout.addFreeView(new CustomFreeTextView(context, 0), WRAP_CONTENT, WRAP_CONTENT, new int[]{RelativeLayout.CENTER_IN_PARENT});
		setFreeText(offerGetText, Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, ViewCaculate.getTextSize(19), Color.WHITE, context.getString(R.string.qbon_offer_detail_get));
		setMargin(getLayout, 0, ViewCaculate.getPadding(10), 0, 0);
		
		CustomImage arrowImage = (CustomImage) getLayout.addFreeView(new CustomImage(context, R.drawable.qbon_bg_btn_arrow), 23, 37, new int[]{RelativeLayout.CENTER_VERTICAL,  RelativeLayout.ALIGN_PARENT_RIGHT});
		setMargin(arrowImage, 0, 0, ViewCaculate.getPadding(5), 0);
		
		CustomImage offerDetailHrImage = (CustomImage) contentScrollLayout.addFreeView(new CustomImage(context, R.drawable.qbon_bg_offerdetail_hr), 640, 10, new int[]{RelativeLayout.CENTER_HORIZONTAL}, getLayout, new int[]{RelativeLayout.BELOW});
		setMargin(offerDetailHrImage, 0, ViewCaculate.getPadding(18), 0, 0);
		
		// Ends the column; its WRAP_CONTENT height lets the scroll range grow with whatever the
		// store block holds.
		storeInfoLayout = (StoreInfoLayout) contentScrollLayout.addFreeView(new StoreInfoLayout(context), 640, WRAP_CONTENT, new int[]{RelativeLayout.CENTER_HORIZONTAL}, offerDetailHrImage, new int[]{RelativeLayout.BELOW});
		storeInfoLayout.setBackgroundColor(Color.parseColor(Const.COLOR_GREY_12));
	}

}
