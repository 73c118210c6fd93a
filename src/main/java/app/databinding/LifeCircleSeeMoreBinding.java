/*
 * Wraps the views of fragment_life_circle_see_more. inflate() inflates the layout and calls the
 * constructor with null for every final field except contentLayout. It then fills the public
 * mutable fields with findViewById results, so after inflate() callers should read the mutable
 * fields, because most final ones are null.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.TaggedDelegate;
import com.pelvotec.R;
import layouts.IncludedLayoutBinding;

public final class LifeCircleSeeMoreBinding {
    /**
     * These final fields are set only through the constructor; after inflate() every one except
     * contentLayout is null.
     */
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

    // The views of fragment_life_circle_see_more that LifeCircleSeeMoreFragment, LifeCircleSeeMoreCallback and
    // SeeMoreClickHandler read; inflate() fills them.
    public ConstraintLayout root;
    public RecyclerView productList;
    public RecyclerView partnerList;
    public View categoryLoading;
    public TextView curationTab;
    public TextView partnerTab;
    public View curationBaseline;
    public View partnerBaseline;
    public ImageView bannerImage;
    public TextView filterButton;
    public View emptyView;
    public View emptyHint;
    // The fragment reads the product list and the loading panel under these names too.
    public RecyclerView recyclerView;
    public IncludedLayoutBinding loadingLayout;
    public View lifecirclePartnerProgressDialog;

    /**
     * The root argument is not kept here; inflate() stores it in root itself afterwards.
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

    public static LifeCircleSeeMoreBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.fragment_life_circle_see_more, parent, attachToParent);
        // The cast throws ClassCastException unless the view returned by inflate is a
        // ConstraintLayout.
        ConstraintLayout root = (ConstraintLayout) view;
        LifeCircleSeeMoreBinding b = new LifeCircleSeeMoreBinding(root, null, null, null, null,
            (ConstraintLayout) view.findViewById(R.id.content_layout), null, null, null, null, null, null, null, null);
        b.root = root;
        // Each lookup yields null when the id is absent from the inflated view, and that null is
        // stored without a check.
        b.productList = view.findViewById(R.id.product_list);
        b.partnerList = view.findViewById(R.id.partner_list);
        b.categoryLoading = view.findViewById(R.id.category_loading);
        b.curationTab = view.findViewById(R.id.curation_tab);
        b.partnerTab = view.findViewById(R.id.partner_tab);
        b.curationBaseline = view.findViewById(R.id.curation_baseline);
        b.partnerBaseline = view.findViewById(R.id.partner_baseline);
        b.bannerImage = view.findViewById(R.id.banner_image);
        b.filterButton = view.findViewById(R.id.filter_button);
        b.emptyView = view.findViewById(R.id.empty_view);
        b.emptyHint = view.findViewById(R.id.empty_hint);
        // recyclerView refers to the same RecyclerView object as productList, not a second list,
        // so changes made through either name act on one view.
        b.recyclerView = b.productList;
        // The view under loading_layout is cast to ConstraintLayout before it is wrapped, so that
        // id must name a ConstraintLayout.
        b.loadingLayout = new IncludedLayoutBinding((ConstraintLayout) view.findViewById(R.id.loading_layout), 10);
        // Reads the wrapper's getRoot(), so this line must run after loadingLayout is assigned;
        // placed earlier, it would throw a NullPointerException.
        b.lifecirclePartnerProgressDialog = b.loadingLayout.getRoot();
        return b;
    }
}
