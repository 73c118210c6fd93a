package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.TaggedDelegate;

/**
 * Views of one layout, held under their concrete widget types, so no casts are needed.
 */
public final class LifeCircleSeeMoreBinding {
    public final ConstraintLayout bottomLayout;
    public final ConstraintLayout contentLayout;
    public final TextView disclaimerText;
    public final TaggedDelegate emptyState;
    public final ImageView headerIcon;
    public final TextView labelText;
    public final RecyclerView listView;
    public final View metaDivider;
    public final TextView priceText;
    public final View previewDivider;
    public final RecyclerView secondaryList;
    public final ImageView trailingIcon;
    public final TextView valueText;

    /**
     * The root is not stored. listView and secondaryList are both RecyclerViews, and three
     * arguments are ConstraintLayouts, so swapping them compiles but binds the wrong view.
     */
    public LifeCircleSeeMoreBinding(ConstraintLayout constraintLayout, RecyclerView listView, TextView labelText, View previewDivider, TextView priceText, ConstraintLayout contentLayout, ImageView trailingIcon, ConstraintLayout bottomLayout, TaggedDelegate emptyState, TextView disclaimerText, View metaDivider, RecyclerView secondaryList, ImageView headerIcon, TextView valueText) {
        this.listView = listView;
        this.labelText = labelText;
        this.previewDivider = previewDivider;
        this.priceText = priceText;
        this.contentLayout = contentLayout;
        this.trailingIcon = trailingIcon;
        this.bottomLayout = bottomLayout;
        this.emptyState = emptyState;
        this.disclaimerText = disclaimerText;
        this.metaDivider = metaDivider;
        this.secondaryList = secondaryList;
        this.headerIcon = headerIcon;
        this.valueText = valueText;
    }
}
