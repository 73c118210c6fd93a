package app.binding;

import android.view.View;

import app.filter.FilterExpandableAdapter;

import com.peltarel.mapsdk.view.FilterStoreListView;

import java.util.ArrayList;

/**
 * The store filter screen's buttons: kind 0 applies the choice (all stores unless only promoting
 * ones are picked, and the checked payment methods) through the view's apply listener; kind 1
 * resets both sections to all stores and no payment method.
 */
public final class FilterButtonListener implements View.OnClickListener {
    public final FilterStoreListView view;
    public final int kind;

    public FilterButtonListener(FilterStoreListView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onClick(View clicked) {
        FilterExpandableAdapter adapter = view.storeAdapter;
        if (kind == 0) {
            if (view.onApplyListener != null) {
                // Group 1 of the promotion section is "all stores", group 2 "promoting only".
                view.onApplyListener.onApply(adapter.primaryProvider.groups.get(1).state == 1, adapter.getSelectedNames());
            }
        } else {
            adapter.primaryProvider.loadPromoting(true);
            adapter.secondaryProvider.loadServices(new ArrayList<String>());
            adapter.notifyDataSetChanged();
        }
    }
}
