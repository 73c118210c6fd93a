package binding;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.peltarel.mapsdk.view.PromoteMapView;

/** A tapped marker shows its store in the sheet (markers and stores share indices). */
public final class ContractRateCoroutine implements GoogleMap.OnMarkerClickListener {
    public final PromoteMapView view;

    public ContractRateCoroutine(PromoteMapView view) {
        this.view = view;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        int position = view.markers == null ? -1 : view.markers.indexOf(marker);
        if (position < 0) {
            return false;
        }
        PromoteMapView.selectStore(view, position);
        return true;
    }
}
