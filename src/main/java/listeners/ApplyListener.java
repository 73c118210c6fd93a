package listeners;

import com.peltarel.mapsdk.fridaywallet.MapActivity;

/**
 * The store search view's listener (SearchView.searchListener): a picked search-history entry is
 * searched as if typed into the map screen's search box.
 */
public final class ApplyListener {
    public final MapActivity activity;

    public ApplyListener(MapActivity activity) {
        this.activity = activity;
    }

    public void onSearch(String text) {
        activity.searchEditText.setText(text);
        activity.hideKeyboard();
        activity.mapFragment.setSearchKeyword(text);
    }
}
