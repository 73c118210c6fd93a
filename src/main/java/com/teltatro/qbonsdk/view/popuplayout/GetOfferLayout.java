/*
 * Fills BasePopupLayout's empty contentLayout with an offer card. A 560×343 image sits at the top,
 * with a 109-high orange band below it holding a small title and a larger one-line offer text.
 * Both texts start empty for callers to set. The buttons, divider and white card come from the
 * base constructor.
 */
package com.teltatro.qbonsdk.view.popuplayout;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.teltatro.qbonsdk.data.Const;
import com.teltatro.qbonsdk.util.ViewCaculate;
import com.pelvotec.layout.utils.FreeTextView;
import com.pelvotec.layout.utils.FreeLayout;

public class GetOfferLayout extends BasePopupLayout {
	public ImageView offerImage;
	public FreeTextView getOfferTitleText;
	public FreeTextView offerText;
	
	public GetOfferLayout(Context context) {
		super(context);
		setFreeLayoutWW();
		
		// FIT_XY stretches any image to exactly 560×343, so images with other proportions are
		// distorted rather than cropped.
		offerImage = (ImageView)contentLayout.addFreeView(new ImageView(context), 560, 343, new int[] {RelativeLayout.CENTER_HORIZONTAL});
		offerImage.setScaleType(ImageView.ScaleType.FIT_XY);
		// BELOW offerImage stacks the band under the picture inside contentLayout. The card's
		// WRAP_CONTENT height then grows to 343 + 109 plus the button row.
		FreeLayout offerLayout = (FreeLayout)contentLayout.addFreeView(new FreeLayout(context), 560, 109, offerImage, new int[] {RelativeLayout.BELOW});
		offerLayout.setBackgroundColor(Color.parseColor(Const.COLOR_ORANGE_BASE));
		
		getOfferTitleText = (FreeTextView)offerLayout.addFreeView(new FreeTextView(context), FreeLayout.LayoutParams.WRAP_CONTENT, FreeLayout.LayoutParams.WRAP_CONTENT);
		setFreeText(getOfferTitleText, Gravity.LEFT, ViewCaculate.getTextSize(13), Color.WHITE, "");
		// Left and top margins of 12 padding units inset the title from the band's corner.
		setMargin(getOfferTitleText, ViewCaculate.getPadding(12), ViewCaculate.getPadding(12), 0, 0);
		
		// BELOW plus ALIGN_LEFT puts the offer text under the title and lines up its left edge
		// with the title's, so it inherits the 12-unit inset.
		offerText =  (FreeTextView)offerLayout.addFreeView(new FreeTextView(context), FreeLayout.LayoutParams.WRAP_CONTENT, FreeLayout.LayoutParams.WRAP_CONTENT, getOfferTitleText, new int[] {RelativeLayout.BELOW, RelativeLayout.ALIGN_LEFT});
		setFreeText(offerText, Gravity.CENTER, ViewCaculate.getTextSize(19), Color.WHITE, "");
		offerText.setSingleLine(true);
		// Because the text is forced onto one line, long offers end with an ellipsis instead of
		// wrapping past the 109-high band.
		offerText.setEllipsize(TextUtils.TruncateAt.END);
	}

}
