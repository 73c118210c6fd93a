/*
 * Shows stores as markers on a Google Maps view, with a bottom sheet describing the selected store
 * and a my-location button placed above that sheet. The host calls setOnCreate first: it forwards
 * the saved state to the MapView, requests the map asynchronously and creates the message handler,
 * and onMapReady later stores the map, registers its listeners and centers the camera. setStores
 * rebuilds one marker per store and selects index 0. setBottomStoreInfo, also reached through
 * selectStore, fills the sheet from storeInfoCache or from the store itself, swaps the selected
 * marker icons and records the selection. updateSheetPeek and updateMyLocation place the location
 * button with the same formula.
 */
package com.peltarel.mapsdk.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvotec.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import androidx.core.content.ContextCompat;

import actions.DialogAction;

import app.player.MessageHandler;

import app.map.BrandType;
import app.map.MapEventTracker;

import util.DisplayUtils;

import storelocator.CurrentLocationListener;
import storelocator.StoreController;
import storelocator.StoreManager;

import java.util.ArrayList;
import java.util.HashMap;

import app.model.Config;
import app.model.NamedValue;
import app.model.Settings;

import mapui.StoreListFragmentListener;
import mapui.StoreMapFragment;

import binding.ArrayUtils;
import binding.BlockingStep;
import app.binding.BottomActionListener;
import binding.ContractRateCoroutine;
import app.binding.LiveDataObserver;
import binding.CameraIdleListener;
import app.binding.LoadStatus;
import app.binding.MapMoveListener;
import app.binding.ReceiptViewHolder;
import binding.ResponseInterceptorStep;
import app.binding.SessionState;
import binding.BalanceSuccess;
import binding.MyLocationButtonListener;

public class PromoteMapView extends RelativeLayout implements OnMapReadyCallback, CurrentLocationListener {
    /**
     * Created in setOnCreate, so the cache-hit path of setBottomStoreInfo and the retry logic in
     * updateMyLocation need setOnCreate to have run first.
     */
    public MessageHandler handler;
    public StoreManager controller;
    public static final int DEFAULT_ZERO = 0;

    public MapView mapView;
    /**
     * Null until onMapReady delivers it. markers is only rebuilt while this is set, which is what
     * setStores relies on before it moves the camera.
     */
    public GoogleMap map;
    /**
     * Holds Settings objects whose indices match the entries in markers.
     */
    public ArrayList stores;

    public int sheetPeekOffset;

    public Button actionButton;
    public TextView titleView;
    public View bottomSheetView;
    /**
     * Cached by updateMyLocation after the first successful lookup, then reused by
     * updateSheetPeek.
     */
    public View myLocationView = null;
    /**
     * Passed to DisplayUtils.dpToPx, and the converted value is the part of the sheet's peek
     * height that does not depend on images.
     */
    public float density;

    public RelativeLayout layoutMap;

    public PromoteMapBottomSheetView bottomSheet;

    public boolean locationEnabled = false;

    /**
     * One Marker per store, at the same index as in stores.
     */
    public ArrayList markers;
    public MapMoveListener markerClickListener = null;
    public LiveDataObserver markerListener;
    public ReceiptViewHolder slideListener;
    public SessionState launchWebPageListener;
    public LoadStatus mapActionListener;

    /**
     * Index of the marker that currently shows a selected icon, or -1 before any selection.
     * setBottomStoreInfo uses it to restore that marker's normal icon.
     */
    public int selectedIndex = -1;
    /**
     * Read as Config values keyed by a store's name. When a key is missing, a detail fetch is
     * started instead.
     */
    public HashMap storeInfoCache;

    public PromoteMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Static entry point that lets other classes reach the private setBottomStoreInfo.
     */
    public static void selectStore(PromoteMapView view, int position) {
        view.setBottomStoreInfo(position);
    }

    public static void resetFilter(PromoteMapView view) {
        view.controller.searchParams.title = "all";
        if (view.mapActionListener != null) {
            // The cast requires the listener to be a StoreListFragmentListener; any other
            // LoadStatus implementation throws ClassCastException here.
            StoreMapFragment fragment = ((StoreListFragmentListener) view.mapActionListener).fragment;
            fragment.spStoreType.setSelection(0);
            if (fragment.hasSubArea) {
                // The region list is reloaded from the items of the first area entry.
                fragment.areaRegionAdapter.setItems(((NamedValue) fragment.areaAdapter.items.get(0)).items);
                if (fragment.areaRegionAdapter.items.size() > 0) {
                    fragment.spStoreAreaRegion.setEnabled(true);
                    fragment.filterState.color = fragment.areaRegionAdapter.getCodeAt(0);
                    // With at least one region, the region spinner is enabled and the filter takes
                    // the first region's code. The return skips the disabled branch below.
                    return;
                }
                fragment.spStoreAreaRegion.setEnabled(false);
                fragment.filterState.color = "";
            }
        }
    }

    public static void alignActionsToBottom(PromoteMapView view) {
        View actions = view.findViewById(R.id.layout_actions);
        // Places the actions so that their bottom meets the sheet's height minus its top; for
        // example, sheet height 800, top 500 and actions 120 give y = 180.
        actions.setY(view.bottomSheetView.getHeight() - view.bottomSheetView.getTop() - actions.getHeight());
    }

    public void setOnCreate(Bundle savedInstanceState) {
        mapView.onCreate(savedInstanceState);
        // Passing this as the callback is what later triggers onMapReady.
        mapView.getMapAsync(this);
        handler = new MessageHandler(this, 5);
    }

    public void setOnLaunchWebPageListener(SessionState listener) {
        launchWebPageListener = listener;
    }

    public void setOnMapActionListener(LoadStatus listener) {
        mapActionListener = listener;
    }

    public void setOnMarkerClickListener(LiveDataObserver listener) {
        markerListener = listener;
    }

    public void setOnViewPagerClickListener(BalanceSuccess listener) {
    }

    public void setSlideListener(ReceiptViewHolder listener) {
        slideListener = listener;
    }

    /**
     * When there is no current fix but a default location exists, the camera jumps to the default;
     * the move is skipped if the map is not ready. The location button is then refreshed without
     * retry.
     */
    @Override
    final public void onCurrentLocationChanged() {
        if (controller.currentLocation == null && controller.defaultLocation != null) {
            if (map != null) {
                map.moveCamera(CameraUpdateFactory.newLatLng(controller.defaultLocation));
            }
        }
        updateMyLocation(false);

        // The store search runs on every location change, whether or not the camera moved.
        controller.searchStores(null, true);
    }

    private void setBottomStoreInfo(int position) {
        // An empty list, a null list or a position past the end hides the sheet and clears its
        // data. Negative positions are not checked here.
        if (stores == null || stores.size() == 0 || position >= stores.size()) {
            bottomSheetView.setVisibility(INVISIBLE);
            bottomSheet.setData(null);

            return;
        }

        Settings store;

        store = (Settings) stores.get(position);
        // The store's name is the key used for the cache and for the detail controller.
        String storeId = ((Settings) stores.get(position)).name;

        if (storeInfoCache.containsKey(storeId) == true) {
            bottomSheet.setData((Config) storeInfoCache.get(storeId));

            // The call button is shown unless the store's description equals the txt_none string
            // resource.
            setCallButtonVisible(!getContext().getString(R.string.txt_none).equals(store.description));
            bottomSheetView.setVisibility(VISIBLE);
            // The peek height grows when the cached data has an image URL.
            updateSheetPeek(bottomSheet.getHasImgUrl());
            handler.postDelayed(new DialogAction(this, 21), 100);
        } else {
            // On a cache miss the sheet stays hidden while the details load.
            bottomSheetView.setVisibility(INVISIBLE);

            Config config = new Config();
            config.name = store.name;
            config.id = store.id;
            config.title = store.title;
            // width and height hold latitude and longitude, as setStores shows when it builds each
            // marker's LatLng.
            config.width = store.width;
            config.height = store.height;
            // Fields are mapped crosswise: the store's url goes into description, and its
            // description goes into key.
            config.description = store.url;
            config.key = store.description;

            bottomSheet.setData(config);

            // This local controller shadows the field. The callback is given storeId so the
            // fetched detail can be tied to this store.
            StoreController controller = new StoreController(storeId);
            BlockingStep callback = new BlockingStep(this);
            callback.storeId = storeId;
            controller.listener = callback;
            controller.fetchDetail();
        }

        // Marker updates run on both the cache-hit and the cache-miss path, but only when markers
        // covers the position.
        if (markers != null && markers.size() > position) {
            Marker marker;

            if (selectedIndex != -1) {
                marker = (Marker) markers.get(selectedIndex);
                marker.setZIndex(0);
                // The icon is chosen in this order: active brand mode gives locator03, an enabled
                // store gives 01, a non-empty summary gives 04, and anything else gives 02. The
                // previous marker gets the normal variant and z-index 0.
                marker.setIcon(BitmapDescriptorFactory.fromResource(BrandType.isActive(MapEventTracker.mode) == true ? R.drawable.btn_locator03_normal : ((Settings) stores.get(selectedIndex)).enabled == true ? R.drawable.btn_locator01_normal : TextUtils.isEmpty(((Settings) stores.get(selectedIndex)).summary) == false ? R.drawable.btn_locator04_normal : R.drawable.btn_locator_02_normal));
            }
            marker = (Marker) markers.get(position);
            // The top z-index draws the selected marker above all the others.
            marker.setZIndex(Float.MAX_VALUE);
            marker.setIcon(BitmapDescriptorFactory.fromResource(BrandType.isActive(MapEventTracker.mode) == true ? R.drawable.btn_locator03_selected : ((Settings) stores.get(position)).enabled == true ? R.drawable.btn_locator01_selected : TextUtils.isEmpty(((Settings) stores.get(position)).summary) == false ? R.drawable.btn_locator04_selected : R.drawable.btn_locator_02_selected));

            LatLng latLng = ((Marker) markers.get(position)).getPosition();
            if (map != null) {
                LatLngBounds bounds = map.getProjection().getVisibleRegion().latLngBounds;
                // The camera animates to zoom 15 only when the marker lies outside the visible
                // region, so choosing a marker that is already on screen leaves the view still.
                if (bounds.contains(latLng) == false) {
                    map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
                }
            }

            selectedIndex = position;

            // Each marker selection reports a map event carrying the store's name.
            MapEventTracker.trackMapEvent(40, "ID", ((Settings) stores.get(position)).name);
        }
    }

    public final void setCallButtonVisible(boolean visible) {
        View view = findViewById(R.id.ly_bottom_call);
        // The two call layouts are shown in opposite states. Only the second one may be absent.
        view.setVisibility(visible == true ? VISIBLE : GONE);
        view = findViewById(R.id.ly_bottom_call_2);
        if (view != null) {
            view.setVisibility(visible == true ? GONE : VISIBLE);
        }
    }

    /**
     * When the map is not ready, only the list is replaced and markers keeps its previous value.
     */
    public final void setStores(ArrayList stores) {
        this.stores = stores;

        if (map != null) {
            // clear removes every overlay on the map, not just earlier store markers.
            map.clear();
            markers = new ArrayList();
            markers.clear();
            // The list must be non-null once the map is ready.
            for (int i = 0; i < this.stores.size(); i++) {
                Marker marker;
                marker = map.addMarker(new MarkerOptions().position(new LatLng(((Settings) this.stores.get(i)).width, ((Settings) this.stores.get(i)).height)).title(((Settings) this.stores.get(i)).id).zIndex(0));
                markers.add(marker);

                if (i == 0) {
                    ((Marker) markers.get(i)).setZIndex(Float.MAX_VALUE);
                    ((Marker) markers.get(i)).setIcon(BitmapDescriptorFactory.fromResource(BrandType.isActive(MapEventTracker.mode) == true ? R.drawable.btn_locator03_selected : ((Settings) this.stores.get(i)).enabled == true ? R.drawable.btn_locator01_selected : TextUtils.isEmpty(((Settings) this.stores.get(i)).summary) == false ? R.drawable.btn_locator04_selected : R.drawable.btn_locator_02_selected));
                    // Marker 0 starts out selected, so the next selection restores its normal
                    // icon.
                    selectedIndex = i;
                } else {
                    ((Marker) markers.get(i)).setIcon(BitmapDescriptorFactory.fromResource(BrandType.isActive(MapEventTracker.mode) == true ? R.drawable.btn_locator03_normal : ((Settings) this.stores.get(i)).enabled == true ? R.drawable.btn_locator01_normal : TextUtils.isEmpty(((Settings) this.stores.get(i)).summary) == false ? R.drawable.btn_locator04_normal : R.drawable.btn_locator_02_normal));
                }
            }
        }

        // Fills the sheet for the first store, or hides it when the list is empty.
        setBottomStoreInfo(0);

        if (markers != null && markers.isEmpty() == false) {
            // getData returns the Config that setBottomStoreInfo(0) just set for the first store,
            // so the camera centers on that store at zoom 15.
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(bottomSheet.getData().width, bottomSheet.getData().height), 15));
        }
    }

    public StoreManager getController() {
        return controller;
    }

    /**
     * Sets the peek height to a quarter of the screen width when images are present, plus the
     * converted density value; a 1080-pixel screen adds 270. The context must be an Activity.
     */
    public final void updateSheetPeek(boolean isImgListValid) {

        int tabImageHeight = 0;

        if (isImgListValid == true) {

            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int width = displayMetrics.widthPixels;
            tabImageHeight = width / 4;
        }

        BottomSheetBehavior.from(bottomSheetView).setPeekHeight((int) (tabImageHeight + DisplayUtils.dpToPx(density, getContext())));

        // The actions are realigned after each peek change so they follow the sheet.
        alignActionsToBottom(this);

        if (myLocationView == null) {
            return;
        }

        int width = myLocationView.getMeasuredWidth();
        int height = myLocationView.getMeasuredHeight();
        int mapWidth = layoutMap.getWidth();
        int marginRight = getResources().getDimensionPixelSize(R.dimen.map_locbtn_margin_right);
        int mapHeight = layoutMap.getMeasuredHeight();
        BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheetView);
        // A hidden sheet counts as 0 height; otherwise its peek height (-1 while the peek height
        // is automatic).
        int sheetHeight = bottomSheetView != null && bottomSheetView.getVisibility() == VISIBLE ? behavior.getPeekHeight() : 0;
        int marginBottom = getResources().getDimensionPixelSize(R.dimen.map_locbtn_margin_bottom);
        // The button is right-aligned inside the map layout, inset by the right margin.
        myLocationView.setX(mapWidth - width - marginRight);
        // Example: map height 1600, sheet 400, button 120 and margin 30 give y = 1050, just above
        // the sheet.
        myLocationView.setY(mapHeight - sheetHeight - height - marginBottom);
    }

    /**
     * Location is enabled when either the coarse or the fine permission is granted.
     * permissionGranted is set here but never cleared.
     */
    public final void updateMyLocation(boolean retry) {
        Context context = controller.context;
        boolean enabled;
        if (ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
            enabled = false;
        } else {
            controller.permissionGranted = true;
            enabled = true;
        }

        // The map's my-location layer is toggled only when its state differs from the permission
        // result.
        if (map != null && map.isMyLocationEnabled() != enabled) {
            map.setMyLocationEnabled(enabled);
        }

        if (enabled == true) {
            if (myLocationView == null) {
                // the map's built-in my-location button sits beside the view with id 1
                View view = mapView.findViewById(1);
                if (view == null) {
                    return;
                }
                // The button is searched among that view's siblings through its parent.
                view = (View) view.getParent();
                if (view == null) {
                    return;
                }
                // The lookup runs only while myLocationView is null. The result is kept for later
                // calls.
                myLocationView = view.findViewById(2);
            }

            if (myLocationView != null) {
                int width = myLocationView.getMeasuredWidth();
                int height = myLocationView.getMeasuredHeight();

                // A zero size means the button has not been laid out yet. Positioning is skipped,
                // and only calls with retry true schedule another message after 300 ms.
                if (width == 0 || height == 0) {

                    if (retry == true) {
                        handler.sendEmptyMessageDelayed(9999, 300);
                    }
                } else {
                    // Once the size is known, any pending retry message is dropped before the
                    // button is placed.
                    handler.removeMessages(9999);

                    int mapWidth = layoutMap.getWidth();
                    int marginRight = getResources().getDimensionPixelSize(R.dimen.map_locbtn_margin_right);
                    int mapHeight = layoutMap.getMeasuredHeight();
                    BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheetView);
                    int sheetHeight = bottomSheetView != null && bottomSheetView.getVisibility() == VISIBLE ? behavior.getPeekHeight() : 0;
                    int marginBottom = getResources().getDimensionPixelSize(R.dimen.map_locbtn_margin_bottom);
                    myLocationView.setX(mapWidth - width - marginRight);
                    myLocationView.setY(mapHeight - sheetHeight - height - marginBottom);
                }
            }
        }
    }

    // OnMapReadyCallback interface
    @Override
    final public void onMapReady(GoogleMap googleMap) {
        // The map toolbar is enabled and the zoom buttons are hidden.
        map = googleMap;
        map.getUiSettings().setMapToolbarEnabled(true);
        map.getUiSettings().setZoomControlsEnabled(false);

        updateMyLocation(false);


        map.setOnMapClickListener(new ResponseInterceptorStep(this));

        map.setOnMarkerClickListener(new ContractRateCoroutine(this));

        map.setOnCameraMoveStartedListener(new ArrayUtils(this));

        map.setOnCameraIdleListener(new CameraIdleListener(this));

        // actionButton must be assigned before the map is ready, or this line throws.
        actionButton.setOnClickListener(new BottomActionListener(this, 0));

        map.setOnMyLocationButtonClickListener(new MyLocationButtonListener());

        LatLng location;
        location = controller.currentLocation;
        // The starting camera target falls back from the current location to the default location
        // and then to StoreManager.DEFAULT_LOCATION, at zoom 15.
        if (location == null) {
            location = controller.defaultLocation;
            if (location == null) {
                location = StoreManager.DEFAULT_LOCATION;
            }
        }
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 15));
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Showing the view refreshes the location button with retry on, so an unmeasured button
        // gets delayed attempts.
        if (visibility == VISIBLE) {
            updateMyLocation(true);
        }
    }
}
