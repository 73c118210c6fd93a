package app.binding;

import android.view.View;
import android.widget.ExpandableListView;

import app.filter.FilterExpandableAdapter;

import com.peltarel.mapsdk.view.FilterStoreListView;

/** The store filter list's child taps: the section that holds the child toggles it. */
public final class FilterChildClickListener implements ExpandableListView.OnChildClickListener {
    public final FilterStoreListView view;

    public FilterChildClickListener(FilterStoreListView view) {
        this.view = view;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View clicked, int groupPosition, int childPosition, long id) {
        FilterExpandableAdapter adapter = view.storeAdapter;
        boolean taken = adapter.pickProvider(groupPosition).onChildClick(adapter.localIndex(groupPosition), childPosition);
        if (taken) {
            adapter.notifyDataSetChanged();
        }
        return taken;
    }
}
