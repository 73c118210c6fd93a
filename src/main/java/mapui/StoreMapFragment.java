/*
 * Hosts one screen that shows stores either on a map or as a list, with both views driven by a
 * single StoreManager whose searchParams object doubles as this fragment's filterState.
 * onCreateView builds the type, area and optional sub-area filter spinners and sends the
 * selection-options request(s), holding them in a queue when no token exists yet. It then restores
 * filter values from saved state, wires the PromoteMapView internals by hand, and starts location
 * updates. setMapVisible and togglePanels switch between map and list and slide the filter bar.
 * The lifecycle overrides forward to the embedded Google MapView, onDestroy unregisters the
 * listeners added during creation, and onSaveInstanceState writes the same keys onCreateView reads
 * back.
 */
package mapui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.barcode.HttpRequestTask;
import app.barcode.ImageLoader;
import app.barcode.OptionsRequest;
import app.barcode.QueuedRequest;
import app.binding.BottomActionListener;
import app.binding.BottomSheetClickListener;
import app.binding.SheetStateCallback;
import app.binding.MapMoveListener;
import app.binding.WebPageLauncher;
import app.map.BrandType;
import app.map.MapEventTracker;
import app.model.MapMarker;
import app.model.NamedPair;
import app.model.NamedValue;
import config.ConfigChecker;
import util.DisplayUtils;
import app.listener.MrtItemClickListener;
import app.model2.LoadingHelper;
import media.PhotoDownloadListener;
import network.RequestResultHandler;
import pager.ViewPagerClickListener;
import storelocator.StoreManager;
import storelist.ListItemClickListener;
import web.WebPageListener;

import com.peltarel.mapsdk.view.PromoteMapBottomSheetView;
import com.peltarel.mapsdk.view.PromoteMapView;
import com.peltarel.mapsdk.view.PromoteStoreListView;
import com.pelvotec.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreMapFragment extends Fragment {
    public StoreManager storeManager;
    /**
     * The same object as storeManager.searchParams, assigned in onCreateView, so any change made
     * here is a change to the manager's search criteria.
     */
    public MapMarker filterState;
    /**
     * In the shown code this is only ever reset to FALSE, in onResume.
     */
    public Boolean pendingRefresh = Boolean.FALSE;

    public PromoteMapView mapView;
    public MapButtonListener bottomSheet;
    public LoadingHelper loadingHelper;
    public PromoteStoreListView storeListView;
    public ArrayList storeItems;
    public LinearLayout layoutFilter;
    public Spinner spStoreType;
    public Spinner spStoreArea, spStoreAreaRegion;
    public Button btnListFilter;
    public View imgMaplistFilterAfEnabled;

    /**
     * Spinner adapters built with index 0 (type), 1 (area) and 2 (sub-area); each
     * FilterItemSelectedListener receives the matching index.
     */
    public FilterSpinnerAdapter storeTypeAdapter;
    public FilterSpinnerAdapter areaAdapter;
    public FilterSpinnerAdapter areaRegionAdapter;

    /**
     * Set to true when an animated togglePanels starts. While it is true, both setMapVisible and
     * togglePanels return without doing anything. Each animation carries an AnimationEndListener.
     */
    public boolean animating = false;

    public static final int ZERO_VALUE = 0;

    /**
     * Fixed by their initializers and read only in onCreateView. When showAllOption is true, the
     * type list gets an "all" entry. When hasSubArea is true, the area spinner uses a different
     * item layout and the sub-area spinner is shown.
     */
    public boolean showAllOption = true;
    public boolean hasSubArea = false;

    public ImageView ivMode;
    public TextView tvMode;
    public View lyMode;

    /**
     * Opens the reservation page through an ACTION_VIEW intent, so an external handler such as a
     * browser shows it. If no activity can handle the intent, the ActivityNotFoundException is
     * caught and nothing happens.
     */
    public static void openReservePage(StoreMapFragment storeMapFragment) {
        String urlString = "https://ecare.telecom.example/DigService/storeReserveController/storeReservePage?channelId=SUPERAPP";
        if (!TextUtils.isEmpty(urlString)) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(urlString));
                storeMapFragment.startActivity(intent);
            } catch (ActivityNotFoundException e) {
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        ViewGroup root = (ViewGroup)inflater.inflate(R.layout.fragment_map, container, false);

        // Loading Helper
        View loading = root.findViewById(R.id.loading);
        loading.setOnTouchListener(new ConsumeTouchListener(0));
        // The helper controls the overlay's visibility from the tags stored in its extra list (see
        // the "GetOptions" tag added below).
        loadingHelper = new LoadingHelper(loading);


        // =============================================================================================
        // Prepare Filter Widgets
        // =============================================================================================

        layoutFilter = (LinearLayout) root.findViewById(R.id.layoutFilter);

        // Store Type Filter
        spStoreType = (Spinner)root.findViewById(R.id.spStoreType);

        // Starts with at most one entry, the "all" option, when showAllOption is set.
        ArrayList typeItems = new ArrayList(1);
        if (showAllOption) {
            typeItems.add(new NamedPair("all", getString(R.string.filter_sp_all)));
        }
        storeTypeAdapter = new FilterSpinnerAdapter(getActivity(), getString(R.string.maplist_spinner_title_store_type), R.layout.spinner_item_map, typeItems, 0);
        spStoreType.setAdapter(storeTypeAdapter);
        spStoreType.setOnItemSelectedListener(new FilterItemSelectedListener(this, 0));

        // Store Area Filter
        spStoreArea = (Spinner)root.findViewById(R.id.spStoreArea);
        spStoreAreaRegion = (Spinner)root.findViewById(R.id.spStoreAreaRegion);

        ArrayList areaItems = new ArrayList(1);
        // The area list always starts with a "nearby" entry at position 0 keyed "all".
        // onActivityResult relies on position 0 when it resets the area after choosing an MRT
        // location.
        areaItems.add(new NamedValue("all", getString(R.string.filter_sp_nearby)));
        areaAdapter = new FilterSpinnerAdapter(getActivity(), getString(R.string.maplist_spinner_title_area), hasSubArea ? R.layout.spinner_item_map_1 : R.layout.spinner_item_map, areaItems, 1);
        spStoreArea.setAdapter(areaAdapter);
        spStoreArea.setOnItemSelectedListener(new FilterItemSelectedListener(this, 1));

        if (hasSubArea) {
            spStoreAreaRegion.setVisibility(View.VISIBLE);
            ArrayList regionItems = new ArrayList(1);
            regionItems.add(new NamedValue("", getString(R.string.filter_sp_subarea)));
            areaRegionAdapter = new FilterSpinnerAdapter(getActivity(), getString(R.string.maplist_spinner_title_area), R.layout.spinner_item_map_2, regionItems, 2);
            spStoreAreaRegion.setAdapter(areaRegionAdapter);
            spStoreAreaRegion.setOnItemSelectedListener(new FilterItemSelectedListener(this, 2));

            // The sub-area spinner starts with its items cleared and is disabled.
            areaRegionAdapter.setItems(null);
            spStoreAreaRegion.setEnabled(false);
        }

        // Filter Button & Panel
        btnListFilter = (Button)root.findViewById(R.id.btnListFilter);
        // Index 1 marks the filter button. The mode panel below uses index 0 with the same
        // listener class.
        btnListFilter.setOnClickListener(new FilterClickListener(this, 1));
        imgMaplistFilterAfEnabled = root.findViewById(R.id.imgMaplistFilterAfEnabled);

        ((ArrayList) loadingHelper.extra).add("GetOptions");
        loadingHelper.updateVisibility();

        // Request the selection options, queued until a token is available
        FilterOptionsUpdater optionsCallback = new FilterOptionsUpdater(this);
        // The request flow: with a token, the request goes out at once with a Bearer header
        // through HttpRequestTask. Without one, it is appended to the client's pending list
        // (ashmemPool). Only the caller that finds the list empty calls requestToken. Example: an
        // empty list gives requestToken and then size 1; a second caller sees size 1 and only
        // appends.
        ImageLoader apiClient = ImageLoader.getInstance();
        ArrayList pendingRequests = (ArrayList) apiClient.ashmemPool;
        String optionsUrl = ImageLoader.apiUrl("https://dspapi.telecom.example/dsp/main/v1/fpmo/options/selectionPkg?client_id=").concat((String) apiClient.username);
        HashMap params = new HashMap<>();
        OptionsRequest optionsRequest = new OptionsRequest(optionsUrl, params);
        // This headers map also carries the HTTP method, the content type and, below, the
        // serialized body.
        params.put("Method", "POST");
        params.put("ContentType", "application/json");
        JSONObject body = new JSONObject();
        try {
            body.put("loadRegion", "true");
            // The "app" field is added only when BrandType.isFet holds for the current mode.
            if (BrandType.isFet(MapEventTracker.mode)) {
                body.put("app", "telecom");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("Body", body.toString());
        body.toString();
        optionsRequest.url = optionsUrl;
        optionsRequest.headers = params;
        if (!TextUtils.isEmpty((String) apiClient.token)) {
            params.put("Authorization", "Bearer " + apiClient.token);
            new HttpRequestTask(new RequestResultHandler(apiClient, optionsCallback, optionsRequest, 1)).execute(new OptionsRequest[]{optionsRequest});
        } else {
            if (pendingRequests.size() == 0) {
                apiClient.requestToken((MrtItemClickListener) apiClient.helper);
            }
            pendingRequests.add(new QueuedRequest(0, optionsRequest, optionsCallback, null));
        }

        // In isFet mode a second selectionPkg request asks for filterMode "R" without regions. Its
        // result goes to MrtInfoUpdater rather than FilterOptionsUpdater.
        if (BrandType.isFet(MapEventTracker.mode)) {
            MrtInfoUpdater filterModeCallback = new MrtInfoUpdater(this);
            ImageLoader filterClient = ImageLoader.getInstance();
            ArrayList filterPendingRequests = (ArrayList) filterClient.ashmemPool;
            String filterUrl = ImageLoader.apiUrl("https://dspapi.telecom.example/dsp/main/v1/fpmo/options/selectionPkg?client_id=")
                    .concat((String) filterClient.username);
            HashMap filterParams = new HashMap<>();
            OptionsRequest filterRequest = new OptionsRequest(filterUrl, filterParams);
            filterParams.put("Method", "POST");
            filterParams.put("ContentType", "application/json");
            JSONObject filterBody = new JSONObject();
            try {
                filterBody.put("loadRegion", "false");
                filterBody.put("app", "");
                filterBody.put("filterMode", "R");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            filterParams.put("Body", filterBody.toString());
            filterRequest.url = filterUrl;
            filterRequest.headers = filterParams;
            if (!TextUtils.isEmpty((String) filterClient.token)) {
                filterParams.put("Authorization", "Bearer " + filterClient.token);
                new HttpRequestTask(new RequestResultHandler(filterClient, filterModeCallback, filterRequest, 2)).execute(new OptionsRequest[]{filterRequest});
            } else {
                if (filterPendingRequests.size() == 0) {
                    filterClient.requestToken((MrtItemClickListener) filterClient.helper);
                }
                filterPendingRequests.add(new QueuedRequest(3, filterRequest, filterModeCallback, null));
            }
        }

        ivMode = (ImageView) root.findViewById(R.id.ivMode);
        tvMode = (TextView) root.findViewById(R.id.tvMode);
        lyMode = root.findViewById(R.id.lyMode);
        lyMode.setOnClickListener(new FilterClickListener(this, 0));
        // Manager
        storeManager = new StoreManager(getActivity());
        Bundle args = getArguments();
        // Both coordinates must be present. Otherwise storeManager.gpsLocation keeps whatever
        // StoreManager set.
        if (args.get("bk-lat") != null && args.get("bk-lng") != null) {
            storeManager.gpsLocation = new LatLng(args.getDouble("bk-lat"), args.getDouble("bk-lng"));
        }
        storeManager.loadingIndicator = new StoreListFragmentListener(this);
        // Aliasing rather than copying means the restores below write straight into the manager's
        // search parameters.
        filterState = storeManager.searchParams;
        // Each key is restored only when present, so absent keys leave StoreManager's defaults.
        // The keys mirror those written in onSaveInstanceState.
        if (savedInstanceState != null) {
            if (savedInstanceState.get("bk-get-promoting") != null) {
                filterState.visible = savedInstanceState.getBoolean("bk-get-promoting", false);
            }
            if (savedInstanceState.get("bk-get-payment") != null) {
                filterState.points = savedInstanceState.getStringArrayList("bk-get-payment");
            }
            if (savedInstanceState.get("bk-get-type") != null) {
                filterState.title = savedInstanceState.getString("bk-get-type");
            }
            if (savedInstanceState.get("bk-get-area") != null) {
                filterState.icon = savedInstanceState.getString("bk-get-area");
            }
            if (savedInstanceState.get("bk-get-edit-search") != null) {
                filterState.snippet = savedInstanceState.getString("bk-get-edit-search");
            }

            if (savedInstanceState.get("bk-store-service") != null) {
                filterState.tag = savedInstanceState.getString("bk-store-service");
            }
            if (savedInstanceState.get("bk-afs") != null) {
                filterState.id = savedInstanceState.getString("bk-afs");
            }
            if (savedInstanceState.get("bk-store-store") != null) {
                filterState.clickable = savedInstanceState.getBoolean("bk-store-store", false);
            }
        }
        // Runs after the restore so the filter button reflects the restored payment list and
        // promoting flag.
        updateFilterButton();

        // Combined View
        mapView = (PromoteMapView)root.findViewById(R.id.layoutMap);
        StoreManager mapStoreManager = storeManager;
        // The map view's child layout is inflated into it here, and its fields are then assigned
        // directly from that hierarchy.
        View.inflate(mapView.getContext(), R.layout.layout_store_map_view, mapView);
        mapView.layoutMap = (RelativeLayout) mapView.findViewById(R.id.layoutMap);
        mapView.actionButton = (Button) mapView.findViewById(R.id.resetView);
        PromoteMapBottomSheetView bottomSheetView = (PromoteMapBottomSheetView) mapView.findViewById(R.id.bottom_store_info);
        mapView.bottomSheet = bottomSheetView;
        bottomSheetView.setOrientation(LinearLayout.VERTICAL);
        bottomSheetView.setBackgroundResource(R.drawable.bg_white_top_20);
        Context context = bottomSheetView.getContext();
        BrandType mode = MapEventTracker.mode;
        BrandType parking = BrandType.parking;
        // Parking mode uses the first bottom-sheet layout and every other mode the second. The
        // findViewById calls below depend on which one was inflated.
        View.inflate(context,
                mode == parking ? R.layout.layout_store_map_bottom_sheet_view
                : R.layout.layout_store_map_bottom_sheet_view_2, bottomSheetView);
        DisplayMetrics displayMetrics = bottomSheetView.getContext().getResources().getDisplayMetrics();
        bottomSheetView.photoContainer = bottomSheetView.findViewById(R.id.photo);
        ViewGroup.LayoutParams photoParams = bottomSheetView.photoContainer.getLayoutParams();
        photoParams.width = displayMetrics.widthPixels;
        // The photo area is full screen width and half that plus 100 px tall. Example: 1080 px
        // wide gives 540 + 100 = 640 px.
        photoParams.height = photoParams.width / 2 + 100;
        bottomSheetView.photoContainer.setLayoutParams(photoParams);
        bottomSheetView.photoPager = (ViewPager) bottomSheetView.findViewById(R.id.vpPhoto);
        bottomSheetView.indicatorContainer = (ViewGroup) bottomSheetView.findViewById(R.id.layoutPhotoVpIndicator);
        bottomSheetView.nameText = (TextView) bottomSheetView.findViewById(R.id.tvStoreName);
        bottomSheetView.areaText = (TextView) bottomSheetView.findViewById(R.id.tvAddress);
        bottomSheetView.addressText = (TextView) bottomSheetView.findViewById(R.id.tvPhone);
        // Only isFet mode looks up service hours, the two grids and the reservation button. Other
        // modes bind the detail text instead.
        if (BrandType.isFet(MapEventTracker.mode)) {
            bottomSheetView.hoursText = (TextView) bottomSheetView.findViewById(R.id.tvServiceHours);
            bottomSheetView.storeServicesGrid = (GridView) bottomSheetView.findViewById(R.id.glStoreServices);
            bottomSheetView.afGrid = (GridView) bottomSheetView.findViewById(R.id.glAF);
            bottomSheetView.placeholderView = bottomSheetView.findViewById(R.id.btn_reservation);
            bottomSheetView.placeholderView.setOnClickListener(new BottomSheetClickListener(bottomSheetView, 0));
        } else {
            bottomSheetView.descriptionText = (TextView) bottomSheetView.findViewById(R.id.tvDetail);
        }
        // The charging-devices container is looked up only in parking mode.
        if (MapEventTracker.mode == parking) {
            bottomSheetView.chargingContainer = (LinearLayout) bottomSheetView.findViewById(R.id.ly_charingDevices);
        }
        bottomSheetView.extraView = bottomSheetView.findViewById(R.id.sv_bottomsheet);
        mapView.bottomSheet.setDownloadListener(new PhotoDownloadListener(mapView, 1));
        mapView.bottomSheet.setOnLaunchWebPageListener(new WebPageLauncher(mapView, 0));
        mapView.storeInfoCache = new HashMap<>();
        // The Google MapView is created in code and inserted at index 0 of layoutMap, so it is
        // drawn beneath the layout's other children.
        MapView googleMapView = mapView.mapView = new MapView(mapView.getContext());
        mapView.layoutMap.addView(googleMapView, 0);
        mapView.titleView = (TextView) mapView.findViewById(R.id.tvMapInfo);
        mapView.controller = mapStoreManager;
        // Both registrations are undone in onDestroy, so StoreManager does not keep callbacks into
        // a destroyed view.
        MapMoveListener updateListener = mapView.markerClickListener = new MapMoveListener(mapView, 0);
        mapStoreManager.storeListListeners.add(updateListener);
        mapView.controller.locationListeners.add(mapView);
        // density actually holds a height in dp: the dimension in pixels divided by the screen
        // density. Example: 240 px at density 3.0 gives 80, which dpToPx turns back into pixels
        // for the peek height.
        if (ConfigChecker.getVariant(1) != 1) {
            mapView.density = mapView.getContext().getResources().getDimension(R.dimen.bottom_sheet_height_1)
                    / mapView.getResources().getDisplayMetrics().density;
        } else {
            mapView.density = mapView.getContext().getResources().getDimension(R.dimen.bottom_sheet_height_2)
                    / mapView.getResources().getDisplayMetrics().density;
        }
        mapView.bottomSheetView = mapView.findViewById(R.id.bottom_sheet);
        BottomSheetBehavior behavior = BottomSheetBehavior.from(mapView.bottomSheetView);
        // The sheet cannot be swiped away and starts collapsed at the peek height computed above.
        behavior.setHideable(false);
        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        behavior.setPeekHeight((int) DisplayUtils.dpToPx(mapView.density, mapView.getContext()));
        SheetStateCallback sheetCallback = new SheetStateCallback(mapView, 0);
        behavior.setBottomSheetCallback(sheetCallback);
        int actionsHeightRes;
        int actionsLayoutRes;
        // Variant 1 always uses actions layout 2 with height 2. Any other variant uses height 1,
        // with layout 4 in parking mode and layout 3 otherwise.
        if (ConfigChecker.getVariant(1) != 1) {
            BrandType currentMode = MapEventTracker.mode;
            actionsHeightRes = R.dimen.bottom_actions_height_1;
            actionsLayoutRes = parking == currentMode ? R.layout.layout_store_map_bottom_actions_4 : R.layout.layout_store_map_bottom_actions_3;
        } else {
            actionsLayoutRes = R.layout.layout_store_map_bottom_actions_2;
            actionsHeightRes = R.dimen.bottom_actions_height_2;
        }
        ViewStub stub = (ViewStub) mapView.findViewById(R.id.layout_stub);
        stub.setLayoutResource(actionsLayoutRes);
        // A ViewStub can be inflated only once; it replaces itself with the chosen layout, whose
        // height is then overridden from the dimension.
        View actions = stub.inflate();
        ViewGroup.LayoutParams actionsParams = actions.getLayoutParams();
        actionsParams.height = actions.getContext().getResources().getDimensionPixelSize(actionsHeightRes);
        actions.setLayoutParams(actionsParams);
        // Action code 1 is the navigation button and 2 the call button.
        actions.findViewById(R.id.ly_bottom_navigation).setOnClickListener(new BottomActionListener(mapView, 1));
        actions.findViewById(R.id.ly_bottom_call).setOnClickListener(new BottomActionListener(mapView, 2));

        // Saved state is forwarded to both views so they can restore their own state.
        mapView.setOnCreate(savedInstanceState);
        mapView.setSlideListener(new StoreListFragmentCallbacks(this));
        storeListView = (PromoteStoreListView) root.findViewById(R.id.layoutStoreList);
        storeListView.initController(storeManager);
        storeListView.setOnCreate(savedInstanceState);

        PromoteMapView map = mapView;
        map.locationEnabled = true;
        // If location updates cannot start, a search is run immediately without a location, so the
        // views still get results. A dialog about allowing GPS location is also shown.
        boolean locationReady = map.controller.startLocationUpdates();
        if (!locationReady) {
            map.controller.searchStores(null, true);
        }
        if (!locationReady) {
            // Its positive button goes through SettingsDialogListener and its negative button
            // through DismissDialogListener.
            Dialog dialog = new AlertDialog.Builder(getActivity(), R.style.Theme_AppCompat_Light_Dialog)
                    .setTitle("提醒")
                    .setMessage("如果要繼續請允許使用裝置GPS定位服務。")
                    .setPositiveButton("確定", new SettingsDialogListener(this, 0))
                    .setNegativeButton("取消", new DismissDialogListener())
                    .create();
            // The dialog cannot be dismissed by an outside touch or Back, only by one of its two
            // buttons.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.show();
        }

        mapView.setOnViewPagerClickListener(new ViewPagerClickListener(14));
        storeListView.setOnItemClickListener(new ListItemClickListener(this, 14));
        storeListView.setOnYMoveListener(new FragmentCallbackHolder(this));
        storeListView.setOnLaunchWebPageListener(new WebPageListener(this));
        mapView.setOnMapActionListener(new StoreListFragmentListener(this));
        mapView.setOnMarkerClickListener(new StoreListFragmentCallbacks(this));
        mapView.setOnLaunchWebPageListener(new FragmentCallbackHolder(this));

        // Prepare View
        setMapVisible(args.getBoolean("bk-is-map", false));

        return root;
    }

    public final boolean isMapVisible() {
        // Map mode is detected purely from the map view's visibility, which setMapVisible keeps
        // opposite to the list view's.
        return mapView.getVisibility() == View.VISIBLE;
    }

    public final void setMapVisible(boolean isMap) {
        // Calls made during an animation are dropped, not deferred, so visibility stays as it was.
        if (animating)
            return;

        if (isMap) {
            // Show map && check GoogleAPI
            boolean showListView = false;
            GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
            // Any result other than SUCCESS falls back to the list. A dialog appears only for
            // errors the user can resolve, with the result code reused as its request code.
            int resultCode = apiAvailability.isGooglePlayServicesAvailable(getActivity());
            if (resultCode != ConnectionResult.SUCCESS) {
                if (apiAvailability.isUserResolvableError(resultCode)) {
                    Dialog errorDialog = apiAvailability.getErrorDialog(getActivity(), resultCode, resultCode);
                    errorDialog.show();
                }
                showListView = true;
            }

            if (showListView) {
                mapView.setVisibility(View.GONE);
                storeListView.setVisibility(View.VISIBLE);
                // The filter bar is always shown without animation here. mapMode is true only when
                // the map is actually displayed, so the map-only adjustments are skipped in list
                // mode.
                togglePanels(true, false, false);
            } else {
                mapView.setVisibility(View.VISIBLE);
                storeListView.setVisibility(View.GONE);
                togglePanels(true, false, true);
            }
        } else {
            // Show list
            mapView.setVisibility(View.GONE);
            storeListView.setVisibility(View.VISIBLE);
            togglePanels(true, false, false);
        }

        FrameLayout.LayoutParams topParams = (FrameLayout.LayoutParams) layoutFilter.getLayoutParams();
        int topMargin = layoutFilter.getVisibility() == View.GONE ? -layoutFilter.getMeasuredHeight() : topParams.topMargin;
    }

    public final void refreshMapData() {
        // The controller is the StoreManager whose searchParams is filterState, so the search runs
        // with the current filter values.
        mapView.getController().searchStores(null, true);
    }

    public final void setSearchKeyword(String keyword) {
        // A null or empty keyword becomes ""; anything else is trimmed first. Example: "  shop "
        // is stored as "shop".
        filterState.snippet = TextUtils.isEmpty(keyword) ? "" : keyword.trim();
        refreshMapData();
    }

    /**
     * A true collapseSearchBox shows the filter bar and a false one hides it. Layout is set
     * through top margins. Example with a 120 px bar: shown gives bar top 0 and list top 120;
     * hidden gives bar top -120 and list top 0.
     */
    public final void togglePanels(boolean collapseSearchBox, boolean animated, boolean mapMode) {
        if (animating)
            return;

        FrameLayout.LayoutParams topParams = (FrameLayout.LayoutParams) layoutFilter.getLayoutParams();
        FrameLayout.LayoutParams listParams = (FrameLayout.LayoutParams) storeListView.getLayoutParams();

        if (collapseSearchBox) {
            // Show
            layoutFilter.setVisibility(View.VISIBLE);
            if (animated) {
                // Slides the bar down from one bar height above over 300 ms. Setting animating
                // here blocks further toggles.
                Animation topAnim = new TranslateAnimation(0, 0, -topParams.height, 0);
                topAnim.setDuration(300);
                topAnim.setRepeatCount(0);
                topAnim.setAnimationListener(new AnimationEndListener(this, 0));
                layoutFilter.setAnimation(topAnim);
                topAnim.startNow();
                animating = true;
            }
            topParams.topMargin = 0;
            listParams.topMargin = topParams.height;

            layoutFilter.requestLayout();
            storeListView.requestLayout();
        } else {
            // Hide
            layoutFilter.setVisibility(View.GONE);
            if (animated) {
                // Slides from the current top margin up to one bar height above.
                Animation topAnim = new TranslateAnimation(0, 0, topParams.topMargin, -topParams.height);
                topAnim.setDuration(300);
                topAnim.setRepeatCount(0);
                topAnim.setAnimationListener(new AnimationEndListener(this, 1));
                layoutFilter.setAnimation(topAnim);
                topAnim.startNow();
                animating = true;
            }
            // The negative margin keeps the hidden bar's space out of the layout; the list moves
            // back to the top.
            topParams.topMargin = -topParams.height;
            listParams.topMargin = 0;

            layoutFilter.requestLayout();
            storeListView.requestLayout();
        }

        // In map mode the bottom sheet and the refresh button also move with the filter bar.
        if (mapMode) {
            PromoteMapView map = mapView;
            int offset = topParams.height;
            RelativeLayout.LayoutParams refreshParams = (RelativeLayout.LayoutParams)map.actionButton.getLayoutParams();
            if (collapseSearchBox) {
                // Show
                if (map.bottomSheetView != null && map.bottomSheet.getData() != null) {
                    map.bottomSheetView.setVisibility(View.VISIBLE);
                }
                map.updateMyLocation(false);
                if (animated) {
                    // The slide distance is the sheet height plus the item bottom margin, so the
                    // sheet starts fully below its final position.
                    float layoutHeight = map.bottomSheet.getHeight();
                    float distance = layoutHeight + map.getResources().getDimensionPixelSize(R.dimen.map_vp_item_margin_bottom);
                    Animation sheetAnim = new TranslateAnimation(0, 0, distance, 0);
                    sheetAnim.setDuration(300);
                    sheetAnim.setRepeatCount(0);
                    map.bottomSheet.setAnimation(sheetAnim);
                    sheetAnim.startNow();

                    // The button is animated only if it is visible; otherwise only its margin
                    // changes.
                    if (map.actionButton.getVisibility() == View.VISIBLE) {
                        Animation buttonAnim = new TranslateAnimation(0, 0, -offset, 0);
                        buttonAnim.setDuration(300);
                        buttonAnim.setRepeatCount(0);
                        map.actionButton.setAnimation(buttonAnim);
                        buttonAnim.startNow();
                    }
                }
                // Keeps the refresh button below the filter bar: base margin plus bar height.
                // Example: 40 + 120 = 160 px.
                refreshParams.topMargin = map.getResources().getDimensionPixelSize(R.dimen.map_btn_refresh_margin_top) + offset;
                map.actionButton.requestLayout();
            } else {
                // Hide
                if (map.bottomSheetView != null) {
                    map.bottomSheetView.setVisibility(View.GONE);
                }
                map.updateMyLocation(false);
                if (animated) {
                    float layoutHeight = map.bottomSheet.getHeight();
                    float distance = layoutHeight + map.getResources().getDimensionPixelSize(R.dimen.map_vp_item_margin_bottom);
                    Animation sheetAnim = new TranslateAnimation(0, 0, 0, distance);
                    sheetAnim.setDuration(300);
                    sheetAnim.setRepeatCount(0);
                    map.bottomSheet.setAnimation(sheetAnim);
                    sheetAnim.startNow();

                    if (map.actionButton.getVisibility() == View.VISIBLE) {
                        Animation buttonAnim = new TranslateAnimation(0, 0, offset, 0);
                        buttonAnim.setDuration(300);
                        buttonAnim.setRepeatCount(0);
                        map.actionButton.setAnimation(buttonAnim);
                        buttonAnim.startNow();
                    }
                }
                // With the bar hidden, the button returns to the base margin alone.
                refreshParams.topMargin = map.getResources().getDimensionPixelSize(R.dimen.map_btn_refresh_margin_top);
                map.actionButton.requestLayout();
            }
        }
    }

    /**
     * Grey icon, default style and a hidden indicator appear only when the promoting flag is true
     * and the payment list is empty. Any other combination shows the orange "enabled" look.
     */
    public final void updateFilterButton() {
        if (filterState.visible && filterState.points.size() == 0) {
            imgMaplistFilterAfEnabled.setVisibility(View.GONE);
            btnListFilter.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_filter_gray, 0, 0, 0);
            btnListFilter.setTextAppearance(getActivity(), R.style.MaplistBtnAf);
        }
        else
        {
            imgMaplistFilterAfEnabled.setVisibility(View.VISIBLE);
            btnListFilter.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_filter_orange, 0, 0, 0);
            btnListFilter.setTextAppearance(getActivity(), R.style.MaplistBtnAfEnabled);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results leave the filter unchanged.
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results leave the filter unchanged.
        if (resultCode == Activity.RESULT_OK)
        {
            switch (requestCode)
            {
                // Request 101 returns the checked payment list and the promoting-all flag. The
                // flag defaults to true when that extra is missing.
                case 101:
                    filterState.points = data.getExtras().getStringArrayList("bk-checked_payments");
                    filterState.visible = data.getExtras().getBoolean("bk-promoting-all",true);
                    updateFilterButton();
                    refreshMapData();
                    break;
                // 2. 交通設施/服務設定
                case 102:
                    // Missing extras fall back to false and empty strings.
                    filterState.clickable = data.getExtras().getBoolean("bk-store-store",false);
                    filterState.tag = data.getExtras().getString("bk-store-service","");
                    filterState.id = data.getExtras().getString("bk-afs", "");
                    filterState.palette = data.getExtras().getIntArray("bk-mrt-indices");
                    // When an MRT location is returned, it becomes the search origin. If the area
                    // spinner is not at position 0, selecting 0 lets its item-selected listener
                    // take over. Reselecting the current position would not notify the listener,
                    // so that case refreshes directly.
                    if (data.getExtras().containsKey("bk-mrt-location-lon"))
                    {
                        filterState.origin = new LatLng(data.getExtras().getFloat("bk-mrt-location-lat"), data.getExtras().getFloat("bk-mrt-location-lon"));
                        if (spStoreArea.getSelectedItemPosition() != 0)
                        {
                            spStoreArea.setSelection(0);
                        }
                        else
                        {
                            refreshMapData();
                        }
                    }
                    else
                    {
                        filterState.origin = null;
                        // With no origin and every service setting empty or false, the manager's
                        // current defaultLocation is saved again as a new LatLng, and then the
                        // search is refreshed.
                        if (!filterState.clickable && TextUtils.isEmpty(filterState.tag) && TextUtils.isEmpty(filterState.id))
                        {
                            LatLng origin = this.storeManager.defaultLocation;
                            this.storeManager.saveDefaultLocation(new LatLng(origin.latitude, origin.longitude));
                        }
                        refreshMapData();
                    }
                    break;
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();

        // Google's MapView needs each lifecycle call forwarded, so every override below passes its
        // event on.
        mapView.mapView.onStart();
        // Records a page-view event with code 41 each time the fragment starts.
        MapEventTracker.trackMapEvent(41, "PAGENAME", "PlaceMarkPage");
    }

    @Override
    public final void onResume() {
        super.onResume();

        mapView.mapView.onResume();
        // Retries location updates on return only when the map uses location and permission had
        // not been granted. This covers returning from the settings screen.
        if (mapView.locationEnabled) {
            StoreManager mapStoreManager = mapView.controller;
            if (mapStoreManager != null && !mapStoreManager.permissionGranted) {
                mapStoreManager.startLocationUpdates();
            }
        }
        pendingRefresh = Boolean.FALSE;
    }

    @Override
    public final void onPause() {
        super.onPause();

        mapView.mapView.onPause();
    }

    @Override
    public final void onStop() {
        super.onStop();

        mapView.mapView.onStop();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Undoes the listener registrations made in onCreateView and by the list view, so
        // StoreManager drops its references to both views.
        PromoteMapView map = mapView;
        map.mapView.onDestroy();
        StoreManager mapStoreManager = map.controller;
        if (mapStoreManager != null) {
            MapMoveListener mapListener = map.markerClickListener;
            if (mapListener != null) {
                mapStoreManager.storeListListeners.remove(mapListener);
            }
            map.controller.locationListeners.remove(map);
        }
        PromoteStoreListView listView = storeListView;
        StoreManager listStoreManager = listView.controller;
        if (listStoreManager != null) {
            MapMoveListener listListener = listView.slideListener;
            if (listListener != null) {
                listStoreManager.storeListListeners.remove(listListener);
            }
            listView.controller.locationListeners.remove(listView);
        }
    }

    @Override
    public final void onLowMemory() {
        super.onLowMemory();

        mapView.mapView.onLowMemory();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The payment list is copied into a new ArrayList<String> because putStringArrayList takes
        // that type. Each key matches a restore branch in onCreateView.
        outState.putStringArrayList("bk-get-payment", new ArrayList<String>(filterState.points));
        outState.putBoolean("bk-get-promoting", filterState.visible);
        outState.putString("bk-get-type", filterState.title);
        outState.putString("bk-get-area", filterState.icon);
        outState.putString("bk-get-edit-search", filterState.snippet);
        outState.putString("bk-store-service", filterState.tag);
        outState.putString("bk-afs", filterState.id);
        outState.putBoolean("bk-store-store", filterState.clickable);
    }
}
