package app.binding;

import com.peltarel.mapsdk.view.PromoteMapView;

/** Holds the map for its sheet's web pages (StoreMapFragment sets kind 0). */
public final class WebPageLauncher implements OnLaunchWebPageListener {
    public final PromoteMapView view;
    public final int kind;

    public WebPageLauncher(PromoteMapView view, int kind) {
        this.view = view;
        this.kind = kind;
    }
}
