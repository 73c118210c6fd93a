package androidx.appcompat.widget;

import android.view.View;
import android.widget.AdapterView;

import com.peltarel.mapsdk.view.FilterStoreList2View;
import com.peltarel.mapsdk.view.SearchView;

/**
 * The store map screens' list-item clicks, by kind: 1 is a tap on a level of the MRT filter,
 * handed to the filter view's MRT listener; 2 is a tap on a search-history entry of the search
 * view, handed to the view's search listener.
 */
public final class StoreMapItemClickListener implements AdapterView.OnItemClickListener {
    public final Object owner;
    public final int kind;

    public StoreMapItemClickListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (kind == 1) {
            FilterStoreList2View filterView = (FilterStoreList2View) owner;
            if (filterView.onItemClickedMrtListener != null) {
                filterView.onItemClickedMrtListener.onItemClickedMrt(position);
            }
            return;
        }
        SearchView searchView = (SearchView) owner;
        if (searchView.searchListener != null) {
            searchView.searchListener.onSearch((String) searchView.searchAdapter.getItem(position));
        }
    }
}
