package binding;

import app.model.Config;
import app.model.Settings;
import com.peltarel.mapsdk.view.PromoteMapView;
import storelocator.StoreRequestListener;

/**
 * Receives one store's details for the map: they are cached by store id, and shown at once when the
 * sheet still shows that store. A failed request leaves the partial entry.
 */
public final class BlockingStep implements StoreRequestListener {
    public final PromoteMapView view;
    public String storeId;

    public BlockingStep(PromoteMapView view) {
        this.view = view;
    }

    @Override
    public void onResult(Config storeInfo) {
        view.storeInfoCache.put(storeId, storeInfo);
        Config shown = view.bottomSheet.getData();
        if (shown == null || !storeId.equals(shown.name) || view.stores == null) {
            return;
        }
        for (int i = 0; i < view.stores.size(); i++) {
            if (storeId.equals(((Settings) view.stores.get(i)).name)) {
                PromoteMapView.selectStore(view, i);
                return;
            }
        }
    }

    @Override
    public void onError(int type, String message, String details) {
    }
}
