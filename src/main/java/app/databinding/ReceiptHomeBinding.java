/*
 * Holds the views of one layout, built by either of two constructors that accept different view
 * classes for the same eighteen fields. Where the two constructors differ by more than a subtype,
 * the field type is widened. avatarImage and contentScroll are widened all the way to Object, so
 * callers must know which constructor ran before they cast.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import banner.BannerBinding;
import app.barcode.CircleBinding;
import app.binding.TaggedDelegate;

public final class ReceiptHomeBinding {
    public final ConstraintLayout amountText;
    /**
     * Holds a BannerBinding when built by the first constructor and an ImageView when built by the
     * second; check with instanceof before casting.
     */
    public final Object avatarImage;
    public final View bottomBar;
    public final ImageView coverImage;
    /**
     * Holds a NestedScrollView when built by the first constructor and a CircleBinding when built
     * by the second.
     */
    public final Object contentScroll;
    public final ImageView dateText;
    public final View headerBar;
    public final View headerDivider;
    public final TextView subtitleText;
    public final TextView summaryLayout;
    public final View titleText;
    public final TextView footerBar;
    public final View shadowView;
    public final View sheetHandle;
    public final ImageView badgeImage;
    public final TaggedDelegate emptyState;
    /**
     * contentScroll2 and dateText2 are fields separate from contentScroll and dateText. Both
     * constructors type them the same way, as a TextView and a ConstraintLayout.
     */
    public final TextView contentScroll2;
    public final ConstraintLayout dateText2;

    /**
     * This variant has no root parameter: its first argument, a Switch, becomes headerDivider, and
     * bottomBar is the only RecyclerView it receives.
     */
    public ReceiptHomeBinding(Switch headerDivider, TextView subtitleText, View headerBar, ImageView dateText, ImageView coverImage, TextView summaryLayout, TextView contentScroll2, TextView footerBar, ConstraintLayout amountText, NestedScrollView contentScroll, ImageView badgeImage, TaggedDelegate emptyState, RecyclerView bottomBar, ConstraintLayout dateText2, TextView titleText, BannerBinding avatarImage, TextView sheetHandle, TextView shadowView) {
        this.headerDivider = headerDivider;
        this.subtitleText = subtitleText;
        this.headerBar = headerBar;
        this.dateText = dateText;
        this.coverImage = coverImage;
        this.summaryLayout = summaryLayout;
        this.contentScroll2 = contentScroll2;
        this.footerBar = footerBar;
        this.amountText = amountText;
        this.contentScroll = contentScroll;
        this.badgeImage = badgeImage;
        this.emptyState = emptyState;
        this.bottomBar = bottomBar;
        this.dateText2 = dateText2;
        this.titleText = titleText;
        this.avatarImage = avatarImage;
        this.sheetHandle = sheetHandle;
        this.shadowView = shadowView;
    }

    /**
     * This variant drops its first ConstraintLayout argument and fills bottomBar, titleText,
     * avatarImage, sheetHandle and shadowView with ImageViews, while headerDivider becomes a
     * ConstraintLayout.
     */
    public ReceiptHomeBinding(ConstraintLayout constraintLayout, TextView subtitleText, ConstraintLayout amountText, CircleBinding contentScroll, ConstraintLayout dateText2, TextView summaryLayout, ImageView dateText, ImageView coverImage, ImageView badgeImage, ImageView bottomBar, ConstraintLayout headerDivider, TextView contentScroll2, ImageView titleText, ImageView avatarImage, ImageView sheetHandle, ImageView shadowView, TaggedDelegate emptyState, View headerBar, TextView footerBar) {
        this.subtitleText = subtitleText;
        this.amountText = amountText;
        this.contentScroll = contentScroll;
        this.dateText2 = dateText2;
        this.summaryLayout = summaryLayout;
        this.dateText = dateText;
        this.coverImage = coverImage;
        this.badgeImage = badgeImage;
        this.bottomBar = bottomBar;
        this.headerDivider = headerDivider;
        this.contentScroll2 = contentScroll2;
        this.titleText = titleText;
        this.avatarImage = avatarImage;
        this.sheetHandle = sheetHandle;
        this.shadowView = shadowView;
        this.emptyState = emptyState;
        this.headerBar = headerBar;
        this.footerBar = footerBar;
    }
}
