package binding;

import android.view.View;

import app.emptyview.EmptyRecyclerView;
import app.emptyview.OnItemClickListener;

/** The store list adapter's row clicks (kind 0), handed on to the list's own row-click listener. */
public final class AppActivityEntry implements OnItemClickListener {
    public final EmptyRecyclerView list;
    public final int kind;

    public AppActivityEntry(EmptyRecyclerView list, int kind) {
        this.list = list;
        this.kind = kind;
    }

    @Override
    public void onStoreClick(int position, View view) {
        if (list.onItemClickListener != null) {
            list.onItemClickListener.onStoreClick(position, view);
        }
    }
}
