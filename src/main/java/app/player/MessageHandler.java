/*
 * A Handler whose type chooses the message logic. Type 2 updates a StoreManager's current location
 * from the last known fix of the provider named in the message. Type 5 serves a PromoteMapView:
 * message 9999 refreshes its location, and message 9998 decides whether to show the action button
 * or to search again. Any other type value does nothing.
 */
package app.player;

import app.map.MapEventTracker;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import com.peltarel.mapsdk.view.PromoteMapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import java.util.ArrayList;
import storelocator.StoreManager;

/**
 * One Handler class serving unrelated owners; type picks the branch in handleMessage and how owner
 * is cast, so owner must match type.
 * Types 0, 1, 3, 4, 6 and the default branch are dropped, with the no-argument constructor and the
 * codec buffer helper: copies of ExoPlayer's (progress, DRM session, codec), appcompat's alert button
 * and the YouTube player client's internals that nothing in the app constructs.
 */
public final class MessageHandler extends Handler {
    public final int type;
    public Object owner;

    @Override
    public final void handleMessage(
            Message msg) {
        switch (this.type) {
            case 2:
                // msg.obj must be the location provider name given to getLastKnownLocation; with
                // no last known fix, the location stays unchanged.
                if (msg.what == 99990) {
                    StoreManager storeManager = (StoreManager) this.owner;
                    String string = (String) msg.obj;
                    final Location location = storeManager.locationManager.getLastKnownLocation(string);
                    if (location != null) {
                        storeManager.updateCurrentLocation(new LatLng(location.getLatitude(), location.getLongitude()));
                    }
                }
                return;
            case 5: {
                PromoteMapView promoteMapView = (PromoteMapView) this.owner;
                // Any other message code goes to Handler's own handleMessage.
                switch (msg.what) {
                    default: {
                        super.handleMessage(msg);
                        break;
                    }
                    case 9999: {
                        int defaultZero = PromoteMapView.DEFAULT_ZERO;
                        promoteMapView.updateMyLocation(true);
                        break;
                    }
                    case 9998: {
                        // Without a map the message is ignored, with no search and no change to
                        // the button.
                        if (promoteMapView.map == null) break;
                        ArrayList markers = promoteMapView.markers;
                        // With no markers, the proximity check is skipped and the code falls
                        // through to the filter reset and the new search.
                        if (markers != null && markers.size() != 0) {
                            Location location = new Location("cameraCenterLocation");
                            location.setLatitude(promoteMapView.map.getCameraPosition().target.latitude);
                            location.setLongitude(promoteMapView.map.getCameraPosition().target.longitude);
                            float zoom = promoteMapView.map.getCameraPosition().zoom;
                            LatLngBounds latLngBounds = promoteMapView.map.getProjection().getVisibleRegion().latLngBounds;
                            // Labels and values alternate in the array: "LAT", the focus latitude,
                            // "LNG", the focus longitude.
                            String[] params = new String[4];
                            params[0] = "LAT";
                            // The focus point takes its latitude from the bottom sheet data's
                            // width and its longitude from its height.
                            LatLng focus = new LatLng(promoteMapView.bottomSheet.getData().width, promoteMapView.bottomSheet.getData().height);
                            params[1] = String.valueOf(focus.latitude);
                            params[2] = "LNG";
                            params[3] = String.valueOf(focus.longitude);
                            MapEventTracker.trackMapEvent(10, params);
                            boolean inBounds = latLngBounds.contains(focus);
                            Location location2 = new Location("focusLocation");
                            location2.setLatitude(promoteMapView.bottomSheet.getData().width);
                            location2.setLongitude(promoteMapView.bottomSheet.getData().height);
                            float distance = location.distanceTo(location2);
                            // keep the button while the focus point is near enough for the current zoom
                            if ((!(zoom >= 15.0f) || !(distance > 2000.0f))
                                    && (!(zoom >= 13.0f) || !(distance > 5000.0f)) && (!(zoom <= 13.0f) || inBounds)) {
                                promoteMapView.actionButton.setVisibility(View.VISIBLE);
                                // This break skips the filter reset and the search below, so a
                                // visible button means no new search.
                                break;
                            }
                            promoteMapView.actionButton.setVisibility(View.INVISIBLE);
                        }
                        // Reached after the button is hidden, or when there are no markers; it
                        // resets the filter, searches stores again and leaves the button
                        // invisible.
                        PromoteMapView.resetFilter(promoteMapView);
                        promoteMapView.controller.searchStores("source-camera-idle", false);
                        promoteMapView.actionButton.setVisibility(View.INVISIBLE);
                        break;
                    }
                }
                return;
            }
        }
    }

    /**
     * Handler() binds to the calling thread's Looper, so this constructor fails on a thread that
     * has none.
     */
    public MessageHandler(Object owner, int type) {
        super();
        this.type = type;
        this.owner = owner;
    }

    /**
     * Use this constructor to deliver messages on a specific thread's Looper.
     */
    public MessageHandler(Object owner, Looper looper, int type) {
        super(looper);
        this.type = type;
        this.owner = owner;
    }
}
