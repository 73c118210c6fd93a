package binding;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.peltarel.mapsdk.view.PromoteMapView;

/** A tap on the map outside the markers folds the store sheet back to its peek height. */
public final class ResponseInterceptorStep implements GoogleMap.OnMapClickListener {
    public final PromoteMapView view;

    public ResponseInterceptorStep(PromoteMapView view) {
        this.view = view;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        if (view.bottomSheetView != null) {
            BottomSheetBehavior.from(view.bottomSheetView).setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }
}
