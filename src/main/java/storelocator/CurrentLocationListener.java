package storelocator;

/**
 * Told by StoreManager when its current location changes (StoreManager.locationListeners): the map and
 * the store list register themselves.
 */
public interface CurrentLocationListener {
    void onCurrentLocationChanged();
}
