/*
 * Builds the wallet-detail screen inside the inherited contentLayout: a scroll-added totalLayout
 * holds a wallet card and, under it, a StoreInfoLayout whose favorite button is hidden. The card
 * stacks a time-stamp header, a banner with a status label, and a panel with the offer image, with
 * its name above and redeem text below, then a description text and a divider. Many views start
 * GONE, among them the done icon, the arrow, the second scissors image, the overlay on the image,
 * the barcode views and the type6 views. These are public fields along with the text views. The
 * constructor only sets sizes, anchors, fonts and colors, and most text views start empty.
 */
package com.teltatro.qbonsdk.view.layout;

import com.pelvotec.layout.utils.FreeLayout;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.data.Const;
import com.teltatro.qbonsdk.util.ViewCaculate;
import com.teltatro.qbonsdk.view.CustomFreeTextView;
import com.teltatro.qbonsdk.view.CustomImage;
import com.pelvotec.layout.utils.FreeTextView;

public class WalletDetailLayout extends BaseLayout {

    public CustomFreeTextView walletDesText, walletNameText, dayText, changeText, redeemText, type6SerialText, changeDesText;
    public CustomFreeLayout changeLayout, timeStampLayout, offerInfoLayout;
    public FreeTextView remindTitleText, timeText, barcodeText, type6TitleText, type6RemindText, dayTitleText;
    public CustomImage changeDoneTitleView, cutView, cutDoneView, changeArrowView, walletImage, barcodeImage, unUseWalletImage;
    public FreeLayout typeStatusLayout;
    public CustomFreeTextView translateDateText;
    public StoreInfoLayout storeInfoLayout;

    public WalletDetailLayout(final Context context) {
        super(context);
        // walletLayout and storeInfoLayout are totalLayout's only two children, the second
        // anchored BELOW the first.
        final FreeLayout totalLayout = contentLayout.addFreeScrollView(new FreeLayout(context), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        titleText.setText(context.getString(R.string.qbon_title_wallet_detail));

        final CustomFreeLayout walletLayout = (CustomFreeLayout) totalLayout.addFreeView(new CustomFreeLayout(context, 0), 640, LayoutParams.WRAP_CONTENT, new int[]{CENTER_HORIZONTAL});
        {
            walletLayout.setBackgroundColor(Color.parseColor(Const.COLOR_GREY_13));

            {
                // Header band: remindTitleText on the left, timeText on the right edge,
                // dayTitleText just left of timeText, and dayText filling the gap between
                // remindTitleText and dayTitleText.
                timeStampLayout = (CustomFreeLayout) walletLayout.addFreeView(new CustomFreeLayout(context, 0), 640, LayoutParams.WRAP_CONTENT, new int[]{CENTER_HORIZONTAL});
                setMargin(timeStampLayout, ViewCaculate.getPadding(21), ViewCaculate.getPadding(20), ViewCaculate.getPadding(21), 0);
                timeStampLayout.setGravity(Gravity.CENTER_HORIZONTAL);

                remindTitleText = (CustomFreeTextView) timeStampLayout.addFreeView(new CustomFreeTextView(context, 0), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, new int[]{CENTER_VERTICAL});
                setFreeText(remindTitleText, Gravity.CENTER, ViewCaculate.getTextSize(14), Color.BLACK, "");

                timeText = (CustomFreeTextView) timeStampLayout.addFreeView(new CustomFreeTextView(context, 0), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, new int[]{RelativeLayout.CENTER_VERTICAL, RelativeLayout.ALIGN_PARENT_RIGHT});
                setFreeText(timeText, Gravity.RIGHT, ViewCaculate.getTextSize(44), Color.parseColor(Const.COLOR_ORANGE_BASE), "");

                // ALIGN_BASELINE with the 44-size timeText keeps this 13-size label on the big
                // number's text baseline rather than centered in the band.
                dayTitleText = (CustomFreeTextView) timeStampLayout.addFreeView(new CustomFreeTextView(context, 0), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, timeText, new int[]{RelativeLayout.LEFT_OF, RelativeLayout.ALIGN_BASELINE});
                setFreeText(dayTitleText, Gravity.CENTER, ViewCaculate.getTextSize(13), Color.parseColor(Const.COLOR_GREY_4), context.getString(R.string.qbon_wallet_detail_day_title));
                setMargin(dayTitleText, 0, 0, ViewCaculate.getPadding(5), 0);

                // Anchored on both sides, its width is capped by the gap between the two labels;
                // setSingleLine keeps a long value on one line there, right-aligned toward the day
                // label.
                dayText = (CustomFreeTextView) timeStampLayout.addFreeView(new CustomFreeTextView(context, 0), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, new int[]{RelativeLayout.CENTER_VERTICAL}, dayTitleText, new int[]{LEFT_OF}, remindTitleText, new int[]{RelativeLayout.RIGHT_OF});
                dayText.setSingleLine(true);
                setFreeText(dayText, Gravity.RIGHT, ViewCaculate.getTextSize(44), Color.parseColor(Const.COLOR_ORANGE_BASE), "");
                setMargin(dayText, ViewCaculate.getPadding(5), 0, 0, 0);

                // Spans from the remind label to the band's right edge, over the same space as the
                // day and time views; it starts GONE, and nothing in this constructor shows it.
                translateDateText = (CustomFreeTextView) timeStampLayout.addFreeView(new CustomFreeTextView(context, 0), LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, new int[]{CENTER_HORIZONTAL}, remindTitleText, new int[]{RelativeLayout.RIGHT_OF});
                translateDateText.setSingleLine(true);
                setFreeText(translateDateText, Gravity.RIGHT, ViewCaculate.getTextSize(30), Color.parseColor(Const.COLOR_ORANGE_BASE), "");
                translateDateText.setVisibility(View.GONE);
            }

            // The banner sits directly under the header, and the scissors images below take their
            // position from this view's bottom edge.
            changeLayout = (CustomFreeLayout) walletLayout.addFreeView(new CustomFreeLayout(context, R.drawable.qbon_bg_redeem_red_top, R.drawable.qbon_bg_redeem_red_top), 580, 93, new int[]{
                    RelativeLayout.CENTER_HORIZONTAL}, timeStampLayout, new int[]{RelativeLayout.BELOW});
            setMargin(changeLayout, 0, ViewCaculate.getPadding(18), 0, 0);
            {
                // A wrap_content group centered in the banner, so the icon and text are centered
                // together rather than each on its own.
                FreeLayout changeTextLayout = (FreeLayout) changeLayout.addFreeView(new FreeLayout(context), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, new int[]{RelativeLayout.CENTER_IN_PARENT});
                // Placed first inside a wrap_content parent, with changeText RIGHT_OF it, and starts hidden.
                changeDoneTitleView = (CustomImage) changeTextLayout.addFreeView(new CustomImage(context, R.drawable.qbon_bg_redeem_icon_ok, R.drawable.qbon_bg_redeem_icon_ok), 46, 41);
                changeDoneTitleView.setVisibility(View.GONE);
                // While changeDoneTitleView is GONE, the RIGHT_OF rule has nothing to resolve to,
                // so changeText sits at the group's left and the centered group is the text alone;
                // showing the icon pushes the text right, and the pair is re-centered.
                changeText = (CustomFreeTextView) changeTextLayout.addFreeView(new CustomFreeTextView(context, 0), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, changeDoneTitleView, new int[]{RelativeLayout.RIGHT_OF});
                setFreeText(changeText, Gravity.CENTER, ViewCaculate.getTextSize(18), Color.WHITE, "");

                // The arrow is pinned to the banner's right edge, vertically centered, and starts
                // hidden.
                changeArrowView = (CustomImage) changeLayout.addFreeView(new CustomImage(context, R.drawable.qbon_bg_btn_arrow), 23, 37, new int[]{CENTER_VERTICAL, RelativeLayout.ALIGN_PARENT_RIGHT});
                setMargin(changeArrowView, 0, 0, ViewCaculate.getPadding(12), 0);
                changeArrowView.setVisibility(View.GONE);
            }

            // Panel under the banner. Its children overlap: walletImage, then unUseWalletImage,
            // then typeStatusLayout, all 530x325 and centered, each later one drawn above the
            // earlier.
            offerInfoLayout = (CustomFreeLayout) walletLayout.addFreeView(new CustomFreeLayout(context, R.drawable.qbon_bg_redeem_red_bottom), 580, 483, new int[]{CENTER_HORIZONTAL}, changeLayout, new int[]{RelativeLayout.BELOW});
            {
                walletImage = (CustomImage) offerInfoLayout.addFreeView(new CustomImage(context, R.drawable.qbon_img_alloffers_focus), 530, 325, new int[]{RelativeLayout.CENTER_IN_PARENT});
                walletImage.setScaleType(ImageView.ScaleType.FIT_XY);

                // When shown, its background color is drawn over walletImage, because it has the
                // same size and center and was added afterwards.
                unUseWalletImage = (CustomImage) offerInfoLayout.addFreeView(new CustomImage(context, 0), 530, 325, new int[]{RelativeLayout.CENTER_IN_PARENT});
                unUseWalletImage.setBackgroundColor(Color.parseColor(Const.COLOR_TRANS_GREY));
                unUseWalletImage.setVisibility(View.GONE);
                {
                    // Despite the extra braces, this is a child of offerInfoLayout, not of
                    // unUseWalletImage; it holds the barcode and type6 views over both images.
                    typeStatusLayout = (FreeLayout) offerInfoLayout.addFreeView(new FreeLayout(context), 530, 325, new int[]{CENTER_IN_PARENT});
                    {
                        barcodeImage = (CustomImage) typeStatusLayout.addFreeView(new CustomImage(context, 0), 500, 250, new int[]{CENTER_IN_PARENT});
                        barcodeImage.setScaleType(ImageView.ScaleType.FIT_XY);
                        barcodeImage.setVisibility(View.GONE);

                        barcodeText = (FreeTextView) typeStatusLayout.addFreeView(new FreeTextView(context), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, new int[]{CENTER_HORIZONTAL}, typeStatusLayout, new int[]{RelativeLayout.BELOW});
                        setFreeText(barcodeText, Gravity.CENTER, ViewCaculate.getTextSize(16), Color.BLACK, "");
                        barcodeText.setVisibility(View.GONE);

                        // The three type6 views split the 500-wide column: title at the top,
                        // serial centered on a white background, reminder pinned to the bottom;
                        // all start GONE alongside the barcode views.
                        type6TitleText = (FreeTextView) typeStatusLayout.addFreeView(new FreeTextView(context), 500, LayoutParams.WRAP_CONTENT, new int[]{CENTER_HORIZONTAL});
                        setFreeText(type6TitleText, Gravity.CENTER_VERTICAL, ViewCaculate.getTextSize(16), Color.BLACK, context.getString(R.string.qbon_wallet_detail_type6_title_text));
                        setMargin(type6TitleText, ViewCaculate.getPadding(8), ViewCaculate.getPadding(16), 0, 0);
                        type6TitleText.setVisibility(View.GONE);

                        type6SerialText = (CustomFreeTextView) typeStatusLayout.addFreeView(new CustomFreeTextView(context, 0), 500, LayoutParams.WRAP_CONTENT, new int[]{CENTER_IN_PARENT});
                        type6SerialText.setBackgroundColor(Color.WHITE);
                        setFreeText(type6SerialText, Gravity.CENTER, ViewCaculate.getTextSize(35), Color.parseColor(Const.COLOR_ORANGE_BASE), "");
                        type6SerialText.setVisibility(View.GONE);

                        type6RemindText = (FreeTextView) typeStatusLayout.addFreeView(new FreeTextView(context), 500, LayoutParams.WRAP_CONTENT, new int[]{RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.ALIGN_PARENT_BOTTOM});
                        setMargin(type6RemindText, 0, 0, 0, ViewCaculate.getPadding(8));
                        setFreeText(type6RemindText, Gravity.CENTER_VERTICAL, ViewCaculate.getTextSize(12), Color.GRAY, context.getString(R.string.qbon_wallet_detail_type6_remind_text));
                        type6RemindText.setVisibility(View.GONE);
                    }
                }

                // ABOVE walletImage with ALIGN_LEFT and ALIGN_RIGHT gives the name the image's
                // width and puts its bottom at the image's top; a single line with an end ellipsis
                // keeps a long name from growing the panel.
                walletNameText = (CustomFreeTextView) offerInfoLayout.addFreeView(new CustomFreeTextView(context, 0), LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, new int[]{CENTER_HORIZONTAL}, walletImage, new int[]{RelativeLayout.ALIGN_LEFT, RelativeLayout.ALIGN_RIGHT,
                        RelativeLayout.ABOVE});
                setMargin(walletNameText, 0, ViewCaculate.getPadding(5), 0, 0);
                walletNameText.setEllipsize(TextUtils.TruncateAt.END);
                walletNameText.setSingleLine(true);
                setFreeText(walletNameText, Gravity.CENTER, ViewCaculate.getTextSize(18), Color.WHITE, "");

                // BELOW walletImage and ALIGN_PARENT_BOTTOM together place it in the strip between
                // the image and the panel's bottom edge.
                redeemText = (CustomFreeTextView) offerInfoLayout.addFreeView(new CustomFreeTextView(context, 0), 520, LayoutParams.WRAP_CONTENT, new int[]{CENTER_HORIZONTAL, ALIGN_PARENT_BOTTOM}, walletImage, new int[]{RelativeLayout.BELOW});
                setMargin(redeemText, 0, 0, 0, ViewCaculate.getPadding(5));
                setFreeText(redeemText, Gravity.CENTER, ViewCaculate.getTextSize(14), Color.WHITE, "");
            }

            // BELOW and RIGHT_OF changeLayout put its top-left at the banner's bottom-right
            // corner; the negative margins pull it left and up so it overlaps that corner.
            cutView = (CustomImage) walletLayout.addFreeView(new CustomImage(context, R.drawable.qbon_img_scissors), 48, 40, changeLayout, new int[]{RelativeLayout.BELOW, RelativeLayout.RIGHT_OF});
            setMargin(cutView, -24, -20, 0, 0);

            // With only a BELOW rule, its left edge is the card's left; margin 12 moves it right
            // and -20 lifts it onto the banner's bottom edge. It starts hidden while cutView is
            // visible.
            cutDoneView = (CustomImage) walletLayout.addFreeView(new CustomImage(context, R.drawable.qbon_img_scissors), 48, 40, changeLayout, new int[]{RelativeLayout.BELOW});
            setMargin(cutDoneView, 12, -20, 0, 0);
            cutDoneView.setVisibility(View.GONE);

            // Description text under the panel, left-aligned and empty until set.
            changeDesText = (CustomFreeTextView) walletLayout.addFreeView(new CustomFreeTextView(context, 0), 580, LayoutParams.WRAP_CONTENT, new int[]{CENTER_HORIZONTAL}, offerInfoLayout,
                    new int[]{RelativeLayout.BELOW});
            setMargin(changeDesText, 0, ViewCaculate.getPadding(13), 0, 0);
            setFreeText(changeDesText, Gravity.LEFT, ViewCaculate.getTextSize(12), Color.parseColor(Const.COLOR_GREY_1), "");

            // Divider that closes the card; walletLayout's wrap_content height ends at its bottom.
            CustomImage offerDetailLine = (CustomImage) walletLayout.addFreeView(new CustomImage(context, R.drawable.qbon_bg_offerdetail_hr), 640, 10, new int[]{CENTER_HORIZONTAL},
                    changeDesText, new int[]{RelativeLayout.BELOW});
            setMargin(offerDetailLine, 0, ViewCaculate.getPadding(18), 0, 0);
        }

        // Store panel under the card, reusing StoreInfoLayout with its own background color.
        storeInfoLayout = (StoreInfoLayout) totalLayout.addFreeView(new StoreInfoLayout(context), 640, LayoutParams.WRAP_CONTENT, new int[]{CENTER_HORIZONTAL}, walletLayout, new int[]{RelativeLayout.BELOW});
        storeInfoLayout.setBackgroundColor(Color.parseColor(Const.COLOR_GREY_12));
        // Only the favorite button is hidden; the rest of the store panel, map included, stays
        // visible, and because the button is GONE it adds no height.
        storeInfoLayout.addFavoriteLayout.setVisibility(View.GONE);
    }
}
