package binding;

import com.google.android.gms.maps.GoogleMap;

/** Leaves the my-location button to the map's own handling (it centres on the user). */
public final class MyLocationButtonListener implements GoogleMap.OnMyLocationButtonClickListener {
    @Override
    public boolean onMyLocationButtonClick() {
        return false;
    }
}
