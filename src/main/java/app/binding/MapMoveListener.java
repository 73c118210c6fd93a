package app.binding;

import com.peltarel.mapsdk.view.PromoteMapView;
import com.peltarel.mapsdk.view.PromoteStoreListView;

import java.util.ArrayList;

import storelocator.StoreListListener;

/**
 * Hands a store search's result to one of the store views (StoreManager.storeListListeners): kind 0
 * puts the stores on the map, kind 1 into the list. A failed search leaves what the view shows.
 */
public final class MapMoveListener implements StoreListListener {
    public final Object view;
    public final int kind;

    public MapMoveListener(Object view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onSuccess(String title, ArrayList storeList) {
        if (kind == 0) {
            ((PromoteMapView) view).setStores(storeList);
        } else {
            ((PromoteStoreListView) view).setData(storeList);
        }
    }

    @Override
    public void onError(int type, String message, String details, String title) {
    }
}
