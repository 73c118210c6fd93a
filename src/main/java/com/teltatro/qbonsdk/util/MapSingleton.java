/*
 * Keeps one process-wide MapView and its GoogleMap so that a single map can be attached to,
 * detached from and reattached to different parent layouts. bindMap must run first: it creates the
 * view, initializes Maps, loads the pin icon and records the parent and activity, and most other
 * map operations check map for null and skip their work until then. Offers become markers through
 * setStoreMarker, which clears the map and then adds one marker per offer, recording each
 * marker-to-offer pair for getAllOfferResponse. onPause detaches the view, onResume reattaches it
 * to the last recorded parent, and onDestroy drops map and view so the next bindMap rebuilds them.
 */
package com.teltatro.qbonsdk.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.ViewGroup;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMap.InfoWindowAdapter;
import com.google.android.gms.maps.GoogleMap.OnCameraChangeListener;
import com.google.android.gms.maps.GoogleMap.OnInfoWindowClickListener;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.debug.Hlog;
import com.teltatro.qbonsdk.solomo.SolomoUtil;
import com.teltatro.qbonsdk.solomo.data.Offer;

import java.util.ArrayList;
import java.util.HashMap;

public class MapSingleton {
	/**
	 * Created lazily by getInstance and shared by every caller, so the bound layout, markers and
	 * map carry over between screens.
	 */
	private static MapSingleton instance;
	/**
	 * Parent recorded by the last successful bindMap; onResume re-adds the view here and unBindMap
	 * removes it.
	 */
	private ViewGroup layout;
	private MapView mapView;
	private GoogleMap map;
	private Activity activity;
	/**
	 * Created on the first add, emptied by clearAllMarkers and set to null by onDestroy.
	 */
	private ArrayList<Marker> markers;
	
	/**
	 * Pin icon loaded in bindMap after MapsInitializer has run; onDestroy resets it to null.
	 */
	private BitmapDescriptor bitmapDescripttor;
	
	ArrayList<MarkerOptions> allOpts;
	/**
	 * Filled by addStoreMarker and handed out as-is by getAllOfferResponse; clearAllMarkers does
	 * not empty it.
	 */
	HashMap<Marker, Offer> markerMap;
	
	private MapSingleton() {
		allOpts = new ArrayList<MarkerOptions>();
		markerMap = new HashMap<Marker, Offer>();
		bitmapDescripttor = null;
	}
	
	/**
	 * Synchronized so concurrent first calls still build only one instance.
	 */
	public static synchronized MapSingleton getInstance() {
		if (instance == null) {
			instance = new MapSingleton();
		}
		return instance;
	}
	
	/**
	 * Returns null and adds nothing when no map is bound; otherwise the marker is tracked in
	 * markers and the optional callback receives it right after creation.
	 */
	public Marker add(MarkerOptions opts, MarkerAdd add) {
		Marker marker = null;
		
		if (map == null)
			return marker;
		
		marker = map.addMarker(opts);
		
		if (markers == null) {
			markers = new ArrayList<Marker>();
		}
		
		markers.add(marker);
		
		if (add != null) {
			add.markerAdded(map, marker);
		}
		
		return marker;
	}
	
	/**
	 * Each offer's coordinates, name and display location fill one marker; an offer is recorded in
	 * markerMap only when add returned a marker, so nothing is recorded while the map is unbound.
	 */
	public void addStoreMarker(ArrayList<Offer> list) {
		allOpts = new ArrayList<MarkerOptions>();
		
		for (Offer r : list) {
			MarkerOptions opt = new MarkerOptions();
			opt.position(new LatLng(r.getLatitude(), r.getLongitude()));
			opt.icon(bitmapDescripttor);
			opt.title(r.getOfferName());
			opt.snippet(r.getLocationDisplay());
			Marker m = add(opt, null);
			if (m != null)
				markerMap.put(m, r);
		}
	}
	
	/**
	 * Returns false only when the first bind cannot obtain a GoogleMap. Once a map exists, later
	 * calls skip initialization and just attach the same view, e.g. bind to layout A, onPause,
	 * then bind to B adds the existing MapView to B.
	 */
	public boolean bindMap(Activity activity, Bundle savedInstanceState, ViewGroup parent) {
		if (mapView == null) {
			mapView = new MapView(activity);
		}
		boolean isBindOk = true;
		if (map == null) {
			// The MapView must receive onCreate before getMap can return a map.
			mapView.onCreate(savedInstanceState);
			// Gets to GoogleMap from the MapView and does initialization stuff
			try {
				// Initialization and icon loading precede any marker creation; an exception is
				// only printed, so a failed setup shows up as a null map and a false return.
				MapsInitializer.initialize(activity);
				bitmapDescripttor = BitmapDescriptorFactory.fromResource(R.drawable.qbon_btn_map_pin);
				map = mapView.getMap();

				// The my-location layer is enabled only when both the fine-location permission and
				// GPS hardware are present.
				if (SolomoUtil.isPermissionExist(activity, Manifest.permission.ACCESS_FINE_LOCATION) &&
						SolomoUtil.isHardwareExist(activity, PackageManager.FEATURE_LOCATION_GPS)) {
					mapView.getMap().setMyLocationEnabled(true);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// On failure layout and activity stay unset, so onResume will not reattach the view.
			if (map == null) {
				isBindOk = false;
			} else {
				this.layout = parent;
				this.activity = activity;
				parent.addView(mapView);
			}
		} else {
			parent.addView(mapView);
			this.layout = parent;
			this.activity = activity;
		}
		
		return isBindOk;
	}
	
	/**
	 * Animates to the point at zoom level 14 rather than jumping there.
	 */
	public void cameraFocusOnLocation(double lat, double lon) {
		if (map != null) {
			CameraPosition cameraPosition = new CameraPosition.Builder().target(new LatLng(lat, lon))
					.zoom(14).build();
			map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
		}
	}
	
	/**
	 * map.clear removes the markers from the map, and the local list is emptied to match.
	 */
	public void clearAllMarkers() {
		if (map != null) {
			map.clear();
			if (markers != null) {
				markers.clear();
			}
		}
	}
	
	/**
	 * Hides only the my-location and zoom buttons; gestures are left as they are.
	 */
	public void disableUiSetting() {
		if (map != null) {
			map.getUiSettings().setMyLocationButtonEnabled(false);
			map.getUiSettings().setZoomControlsEnabled(false);
		}
	}
	
	public HashMap<Marker, Offer> getAllOfferResponse() {
		return markerMap;
	}

	public interface MarkerAdd {
		public void markerAdded(GoogleMap map, Marker marker);
	}
	
	public CameraPosition getCameraPosition() {
		CameraPosition c = null;
		
		if (map != null) {
			c = map.getCameraPosition();
		}
		
		return c;
	}
	
	/**
	 * The location layer is turned off and markers cleared before the view is destroyed;
	 * afterwards map and mapView are null, so the next bindMap creates and initializes a new view.
	 */
	public void onDestroy() {
		bitmapDescripttor = null;
		if (mapView != null) {
			Hlog.v("map des1");
			if (mapView.getMap() != null) {
				Hlog.v("map des2");
				map.setMyLocationEnabled(false);
				map.clear();
				map = null;
			}
			
			mapView.removeAllViews();
			mapView.onDestroy();
			mapView = null;
		}
		
		markers = null;
	}
	
	/**
	 * Any exception, such as a call before bindMap has created the view, is caught and printed.
	 */
	public void onPause() {
		try {
			Hlog.v("map pause");
			mapView.onPause();
			map.setMyLocationEnabled(false);
			// Detaching here pairs with the addView in onResume, since Android refuses to add a
			// view that still has a parent.
			unBindMap();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Reattaches to the parent from the last bindMap, resumes the view and re-enables the location
	 * layer under the same permission and GPS check as bindMap.
	 */
	public void onResume() {
		try {
			if (layout != null && mapView != null) {
				layout.addView(mapView);
				mapView.onResume();
				
				if (SolomoUtil.isPermissionExist(activity, Manifest.permission.ACCESS_FINE_LOCATION) &&
						SolomoUtil.isHardwareExist(activity, PackageManager.FEATURE_LOCATION_GPS)) {
					map.setMyLocationEnabled(true);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
		if (map != null) {
			map.setInfoWindowAdapter(adapter);
		}
	}
	
	public void setOnCameraChangeListener(OnCameraChangeListener onCameraChangeListener) {
		if (map != null) {
			map.setOnCameraChangeListener(onCameraChangeListener);
		}
	}
	
	public void setOnInfoWindowClickListener(OnInfoWindowClickListener onInfoWindowClickListener) {
		if (map != null) {
			map.setOnInfoWindowClickListener(onInfoWindowClickListener);
		}
		
	}
	/**
	 * Replaces the markers on the map with one per offer in list.
	 */
	public void setStoreMarker(ArrayList<Offer> list) {
		clearAllMarkers();
		addStoreMarker(list);
	}
	
	/**
	 * Removes the view from the remembered parent but keeps both references so onResume can add it
	 * back.
	 */
	public void unBindMap() {
		if (layout != null) {
			layout.removeView(mapView);
		}
	}

}
