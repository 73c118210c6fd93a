/*
 * Holds the views of one card layout in public final fields so callers can reach them without
 * lookups. Each of the three constructors accepts a different set of concrete view classes for the
 * same nineteen fields, which is why most fields are declared as View, TextView or ViewGroup
 * rather than a narrower type. None of the constructors keeps its first ConstraintLayout argument,
 * and none calls findViewById: the caller must already have found every view, and any null passed
 * in is stored as is.
 */
package app.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.TaggedDelegate;

import com.pelvotec.ui.tickets.BlessingCardView;

public final class BlessingCardBinding {
    public final View actionButton;
    public final View badgeView;
    public final View containerView;
    public final TextView countText;
    public final View dividerView;
    public final TextView footerView;
    public final TextView loadingView;
    public final View separatorView;
    public final TextView statusText;
    public final TextView subtitleText;
    public final TextView titleText;
    public final View totalText;
    public final View overlayView;
    public final View shadowView;
    /**
     * In all three constructors emptyState arrives already wrapped in a TaggedDelegate, not as a
     * plain view.
     */
    public final TaggedDelegate emptyState;
    public final TextView priceText;
    public final View dividerBinding;
    public final View iconView;
    /**
     * Declared as ViewGroup because the constructors pass a RecyclerView, a BlessingCardView or a
     * ConstraintLayout here; code that needs list behaviour has to cast, and only the first
     * constructor supplies a RecyclerView.
     */
    public final ViewGroup loadingBinding;

    /**
     * In this variant containerView, loadingBinding, separatorView and actionButton are all
     * RecyclerViews, badgeView and shadowView are ConstraintLayouts, and overlayView and iconView
     * are ImageViews.
     */
    public BlessingCardBinding(ConstraintLayout constraintLayout, RecyclerView containerView, TextView titleText, View dividerView, TextView subtitleText, RecyclerView loadingBinding, TextView countText, View totalText, TextView statusText, ImageView overlayView, RecyclerView separatorView, ConstraintLayout shadowView, TaggedDelegate emptyState, ConstraintLayout badgeView, TextView priceText, ImageView iconView, TextView footerView, RecyclerView actionButton, TextView loadingView, View dividerBinding) {
        this.containerView = containerView;
        this.titleText = titleText;
        this.dividerView = dividerView;
        this.subtitleText = subtitleText;
        this.loadingBinding = loadingBinding;
        this.countText = countText;
        this.totalText = totalText;
        this.statusText = statusText;
        this.overlayView = overlayView;
        this.separatorView = separatorView;
        this.shadowView = shadowView;
        this.emptyState = emptyState;
        this.badgeView = badgeView;
        this.priceText = priceText;
        this.iconView = iconView;
        this.footerView = footerView;
        this.actionButton = actionButton;
        this.loadingView = loadingView;
        this.dividerBinding = dividerBinding;
    }

    /**
     * In this variant shadowView, badgeView and iconView are EditTexts, actionButton is a Switch,
     * loadingBinding is a BlessingCardView, and containerView is the only RecyclerView.
     */
    public BlessingCardBinding(ConstraintLayout constraintLayout, BlessingCardView loadingBinding, TextView titleText, View dividerView, View totalText, View dividerBinding, View overlayView, EditText shadowView, EditText badgeView, EditText iconView, TextView subtitleText, View separatorView, TextView countText, TaggedDelegate emptyState, RecyclerView containerView, TextView statusText, Switch actionButton, TextView priceText, TextView footerView, TextView loadingView) {
        this.loadingBinding = loadingBinding;
        this.titleText = titleText;
        this.dividerView = dividerView;
        this.totalText = totalText;
        this.dividerBinding = dividerBinding;
        this.overlayView = overlayView;
        this.shadowView = shadowView;
        this.badgeView = badgeView;
        this.iconView = iconView;
        this.subtitleText = subtitleText;
        this.separatorView = separatorView;
        this.countText = countText;
        this.emptyState = emptyState;
        this.containerView = containerView;
        this.statusText = statusText;
        this.actionButton = actionButton;
        this.priceText = priceText;
        this.footerView = footerView;
        this.loadingView = loadingView;
    }

    /**
     * In this variant loadingBinding, dividerView, totalText, dividerBinding, overlayView and
     * shadowView are ConstraintLayouts and separatorView is a ScrollView. No RecyclerView is
     * passed, so containerView and actionButton hold TextViews.
     */
    public BlessingCardBinding(ConstraintLayout constraintLayout, ConstraintLayout loadingBinding, ConstraintLayout dividerView, TextView titleText, ConstraintLayout totalText, ConstraintLayout dividerBinding, ConstraintLayout overlayView, TextView subtitleText, TextView countText, TextView statusText, TaggedDelegate emptyState, ScrollView separatorView, ConstraintLayout shadowView, TextView priceText, TextView footerView, TextView loadingView, TextView badgeView, TextView iconView, TextView containerView, TextView actionButton) {
        this.loadingBinding = loadingBinding;
        this.dividerView = dividerView;
        this.titleText = titleText;
        this.totalText = totalText;
        this.dividerBinding = dividerBinding;
        this.overlayView = overlayView;
        this.subtitleText = subtitleText;
        this.countText = countText;
        this.statusText = statusText;
        this.emptyState = emptyState;
        this.separatorView = separatorView;
        this.shadowView = shadowView;
        this.priceText = priceText;
        this.footerView = footerView;
        this.loadingView = loadingView;
        this.badgeView = badgeView;
        this.iconView = iconView;
        this.containerView = containerView;
        this.actionButton = actionButton;
    }
}
