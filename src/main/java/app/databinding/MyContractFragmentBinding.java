/*
 * Keeps twenty-seven views of one layout in public final fields, filled by a single constructor
 * that does no lookups; the ConstraintLayout root passed first is not stored.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.TaggedDelegate;

public final class MyContractFragmentBinding {
    public final View dividerView;
    public final TextView titleText;
    public final TextView subtitleText;
    public final View loadingView;
    /**
     * detailScroll and summaryScroll are both NestedScrollViews held in separate fields. The
     * constructor takes them as its sixth and sixteenth arguments, so they are easy to swap
     * without any compile error.
     */
    public final NestedScrollView detailScroll;
    public final TextView statusText;
    /**
     * itemList and historyList are two RecyclerViews; this class links neither of them to an
     * adapter.
     */
    public final RecyclerView itemList;
    public final TextView dateText;
    public final TextView noteText;
    public final View shadowView;
    public final TextView totalText;
    /**
     * emptyState is passed in already wrapped in a TaggedDelegate; this class never builds the
     * wrapper itself.
     */
    public final TaggedDelegate emptyState;
    public final TextView priceText;
    public final View badgeView;
    public final NestedScrollView summaryScroll;
    public final TextView actionText;
    public final RecyclerView historyList;
    public final TextView leftText;
    public final View headerView;
    public final View footerView;
    public final TextView rightText;
    public final ConstraintLayout cardLayout;
    public final ConstraintLayout contentLayout;
    public final TextView centerText;
    public final TextView extraText;
    public final TextView helpText;
    public final TextView countText;

    /**
     * After the dropped root, the arguments follow the field declaration order one for one. Adding
     * a view therefore means adding a field, a parameter and an assignment in matching places.
     */
    public MyContractFragmentBinding(ConstraintLayout constraintLayout, View dividerView, TextView titleText, TextView subtitleText, View loadingView, NestedScrollView detailScroll, TextView statusText, RecyclerView itemList, TextView dateText, TextView noteText, View shadowView, TextView totalText, TaggedDelegate emptyState, TextView priceText, View badgeView, NestedScrollView summaryScroll, TextView actionText, RecyclerView historyList, TextView leftText, View headerView, View footerView, TextView rightText, ConstraintLayout cardLayout, ConstraintLayout contentLayout, TextView centerText, TextView extraText, TextView helpText, TextView countText) {
        this.dividerView = dividerView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.loadingView = loadingView;
        this.detailScroll = detailScroll;
        this.statusText = statusText;
        this.itemList = itemList;
        this.dateText = dateText;
        this.noteText = noteText;
        this.shadowView = shadowView;
        this.totalText = totalText;
        this.emptyState = emptyState;
        this.priceText = priceText;
        this.badgeView = badgeView;
        this.summaryScroll = summaryScroll;
        this.actionText = actionText;
        this.historyList = historyList;
        this.leftText = leftText;
        this.headerView = headerView;
        this.footerView = footerView;
        this.rightText = rightText;
        this.cardLayout = cardLayout;
        this.contentLayout = contentLayout;
        this.centerText = centerText;
        this.extraText = extraText;
        this.helpText = helpText;
        this.countText = countText;
    }
}
