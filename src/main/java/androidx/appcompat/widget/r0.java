package androidx.appcompat.widget;

import android.view.View;
import android.widget.AdapterView;

import com.peltarel.mapsdk.view.SearchView;

/**
 * The store map screens' list-item clicks, by kind: 2 is a tap on a search-history entry of the
 * search view, which is handed to the view's search listener.
 */
public final class r0 implements AdapterView.OnItemClickListener {
    public final Object owner;
    public final int kind;

    public r0(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SearchView searchView = (SearchView) owner;
        if (searchView.searchListener != null) {
            searchView.searchListener.onSearch((String) searchView.searchAdapter.getItem(position));
        }
    }
}
