package binding;

import com.google.android.gms.maps.GoogleMap;
import com.peltarel.mapsdk.view.PromoteMapView;

/** When the camera stops, the map's handler decides (message 9998) whether to reload the stores. */
public final class CameraIdleListener implements GoogleMap.OnCameraIdleListener {
    public final PromoteMapView view;

    public CameraIdleListener(PromoteMapView view) {
        this.view = view;
    }

    @Override
    public void onCameraIdle() {
        view.handler.removeMessages(9998);
        view.handler.sendEmptyMessage(9998);
    }
}
