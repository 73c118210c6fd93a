package storelist;

import android.view.View;

import app.emptyview.OnItemClickListener;

/**
 * The store list's row-click listener as the store map fragment gives it (kind 14): it holds no
 * screen to act on, so a row tap ends here.
 */
public final class ListItemClickListener implements OnItemClickListener {
    public final int kind;

    public ListItemClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onStoreClick(int position, View view) {
    }
}
