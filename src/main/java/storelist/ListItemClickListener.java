package storelist;

import android.content.Intent;
import android.view.View;

import app.emptyview.OnItemClickListener;
import app.model.Settings;

import com.peltarel.mapsdk.fridaywallet.StoreInfoActivity;

import mapui.StoreMapFragment;

/**
 * The store list's row-click listener as the store map fragment gives it (kind 14): a tapped row
 * opens that store's information page (StoreInfoActivity, by the store's id).
 */
public final class ListItemClickListener implements OnItemClickListener {
    public final StoreMapFragment fragment;
    public final int kind;

    public ListItemClickListener(StoreMapFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onStoreClick(int position, View view) {
        Settings store = (Settings) fragment.storeListView.stores.get(position);
        Intent intent = new Intent(fragment.getActivity(), StoreInfoActivity.class);
        intent.putExtra("store-id", store.name);
        fragment.startActivity(intent);
    }
}
