package app.binding;

import android.view.View;
import android.widget.ExpandableListView;

import app.filter.FilterExpandableAdapter;

import com.peltarel.mapsdk.view.FilterStoreListView;

/** The store filter list's group taps: the section that holds the group toggles it. */
public final class FilterGroupClickListener implements ExpandableListView.OnGroupClickListener {
    public final FilterStoreListView view;

    public FilterGroupClickListener(FilterStoreListView view) {
        this.view = view;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View clicked, int groupPosition, long id) {
        FilterExpandableAdapter adapter = view.storeAdapter;
        boolean taken = adapter.pickProvider(groupPosition).onGroupClick(adapter.localIndex(groupPosition));
        if (taken) {
            adapter.notifyDataSetChanged();
        }
        return taken;
    }
}
