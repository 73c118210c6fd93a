package media;

import app.binding.OnDownloadListener;

import com.peltarel.mapsdk.view.PromoteMapView;

/** Holds the map for its sheet's photo downloads (StoreMapFragment sets kind 1). */
public final class PhotoDownloadListener implements OnDownloadListener {
    public final PromoteMapView view;
    public final int kind;

    public PhotoDownloadListener(PromoteMapView view, int kind) {
        this.view = view;
        this.kind = kind;
    }
}
