package binding;

import com.google.android.gms.maps.GoogleMap;
import com.peltarel.mapsdk.view.PromoteMapView;

/** A new camera move drops the pending idle check (message 9998 of the map's handler). */
public final class ArrayUtils implements GoogleMap.OnCameraMoveStartedListener {
    public final PromoteMapView view;

    public ArrayUtils(PromoteMapView view) {
        this.view = view;
    }

    @Override
    public void onCameraMoveStarted(int reason) {
        view.handler.removeMessages(9998);
    }
}
