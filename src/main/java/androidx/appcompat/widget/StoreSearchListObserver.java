package androidx.appcompat.widget;

import android.database.DataSetObserver;

import com.peltarel.mapsdk.view.SearchView;

/**
 * The store search screen's list observer (the app's own class under this package name, not
 * AppCompat's); kind 2: the keyword list changed, so the screen shows it or its empty view.
 */
public final class StoreSearchListObserver extends DataSetObserver {
    public final Object target;
    public final int kind;

    public StoreSearchListObserver(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onChanged() {
        ((SearchView) target).refreshVisibility();
    }
}
