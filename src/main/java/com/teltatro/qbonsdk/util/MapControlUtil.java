/*
 * Turns Offer lists into markers on the Google map held by a MapView. markerMap links each placed
 * marker back to its offer for lookup through getAllOfferResponse. The hosting screen forwards its
 * lifecycle to initMap, onResume, onPause and onDestroy; onPause switches the my-location layer
 * off, and onResume switches it back on only with fine-location permission and GPS hardware.
 */
package com.teltatro.qbonsdk.util;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMap.InfoWindowAdapter;
import com.google.android.gms.maps.GoogleMap.OnCameraChangeListener;
import com.google.android.gms.maps.GoogleMap.OnInfoWindowClickListener;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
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

/**
 * Wraps a MapView's GoogleMap; initMap must succeed and the map must have arrived before marker
 * and camera calls have any effect, as they do nothing while map is null. Listeners set earlier
 * are kept and applied when the map arrives.
 */
public class MapControlUtil {

	/**
	 * add calls this right after a marker is placed, with the map it went on. It is not called
	 * while the map is missing.
	 */
	public interface MarkerAdd {
	    public void markerAdded(GoogleMap gmap, Marker marker);
	  }

	ArrayList<MarkerOptions> allOpts = new ArrayList<MarkerOptions>();

	/**
	 * Holds an entry only for a marker that was actually placed, keyed by the Marker the map
	 * returned.
	 */
	HashMap<Marker,Offer> markerMap = new HashMap<Marker,Offer>();

	private BitmapDescriptor bitmapDescripttor = null;
	MapView mapView;
	Context activity;
	private GoogleMap map;
	/**
	 * Created on the first successful add and set to null by onDestroy.
	 */
	private ArrayList<Marker> markers;
	// Set before the map arrived; applied by initMap's callback.
	private boolean uiSettingDisabled;
	private InfoWindowAdapter pendingInfoWindowAdapter;
	private OnCameraChangeListener pendingCameraChangeListener;
	private OnInfoWindowClickListener pendingInfoWindowClickListener;

	public MapControlUtil(Context activity,MapView mapView ) {
		this.mapView = mapView;
		this.activity = activity;
	}


	/**
	 * Returns null and skips m while the map has not arrived, so callers must handle a null
	 * marker.
	 */
	public Marker add(MarkerOptions opts, MarkerAdd m) {
		Marker marker = null;
		if (map != null) {
			marker = this.map.addMarker(opts);		
		    if (markers == null) markers = new ArrayList<Marker>();
		    markers.add(marker);

		    if (m != null) m.markerAdded(map, marker);
		}
		    
		return marker;
	}	

	public void addStoreMarker(ArrayList<Offer> tmpResponse) {
		allOpts = new ArrayList<MarkerOptions>();

		for (Offer resp : tmpResponse) {
			MarkerOptions opt = new MarkerOptions();
			// Each offer gets the pin icon loaded in initMap, its name as title and its location
			// text as snippet.
			opt.position(new LatLng(resp.getLatitude(), resp.getLongitude()));
			opt.icon(bitmapDescripttor);
			opt.title(resp.getOfferName());
			opt.snippet(resp.getLocationDisplay());				
			Marker marker = this.add(opt,null);
			if (marker != null) markerMap.put(marker, resp);

		} 
	}

	public void cameraFocusOnLocation(double lat,double lon) {
		if(map!= null){
			CameraPosition cameraPosition = new CameraPosition.Builder()
	        .target(new LatLng(lat, lon))
	        .zoom(14.0f) 
	        .build();            
			// The zoom is fixed at 14, and the camera moves by animation.
			map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition)); 
		}
	}

	public void clearAllMarkers() {
		if(map!= null){
			// GoogleMap.clear also removes markers and shapes that were not added through this
			// class.
			map.clear();
			if (markers!=null) markers.clear();
		}
	}

	public void disableUiSetting() {
		// The flag is recorded first so that onMapReady can apply a call made before the map
		// arrived.
		uiSettingDisabled = true;
		if(map!= null){
			map.getUiSettings().setMyLocationButtonEnabled(false);
			map.getUiSettings().setZoomControlsEnabled(false);
		}
	}

	public HashMap<Marker,Offer> getAllOfferResponse() {
		return this.markerMap;
	}

	public CameraPosition getCameraPosition() {
		if(map== null){
			return null;
		}
		
		return map.getCameraPosition();
	}

	/**
	 * mapView.onCreate has to run before the map is fetched. The map arrives asynchronously from
	 * getMapAsync; returns false when the maps library could not be initialised. Listeners, the
	 * info window adapter and the UI lock set before the map arrives are applied when it does;
	 * markers and camera moves asked for before then are dropped, as the other calls on a null map.
	 */
	public boolean initMap(Bundle savedInstanceState) {
		mapView.onCreate(savedInstanceState);
		boolean initialised = false;
		try {
			// If initialize returns anything but SUCCESS, the method returns false, yet the map is
			// still requested.
			initialised = MapsInitializer.initialize(activity) == ConnectionResult.SUCCESS;
			bitmapDescripttor = BitmapDescriptorFactory.fromResource(R.drawable.qbon_btn_map_pin);
			mapView.getMapAsync(new OnMapReadyCallback() {
				@Override
				public void onMapReady(GoogleMap googleMap) {
					// onDestroy may have run before the map arrived; the late map is then ignored.
					if (mapView == null) {
						return;
					}
					map = googleMap;
					if(SolomoUtil.isPermissionExist(activity, "android.permission.ACCESS_FINE_LOCATION") &&
							SolomoUtil.isHardwareExist(activity, "android.hardware.location.gps")){
						map.setMyLocationEnabled(true);
					}
					// Pending settings are replayed through the public setters, which store them
					// again and now reach the map.
					if (uiSettingDisabled) disableUiSetting();
					if (pendingInfoWindowAdapter != null) setInfoWindowAdapter(pendingInfoWindowAdapter);
					if (pendingCameraChangeListener != null) setOnCameraChangeListener(pendingCameraChangeListener);
					if (pendingInfoWindowClickListener != null) setOnInfoWindowClickListener(pendingInfoWindowClickListener);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return initialised;
	}

	public void onDestroy() {
		bitmapDescripttor = null;
		if (mapView != null) {
			Hlog.v("map des1");
			// The map is cleared only when it has arrived; mapView and markers are always
			// released.
			if (map != null){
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

	public void onPause() {	
		try {		
			Hlog.v("map pause");
			mapView.onPause();
			// While the map has not arrived, or after onDestroy, this throws and the catch absorbs
			// it.
			map.setMyLocationEnabled(false);
		} catch (Exception e) {
			e.printStackTrace();
		}		

	}

	public void onResume() {
		try {
			mapView.onResume();	
			if(SolomoUtil.isPermissionExist(activity, "android.permission.ACCESS_FINE_LOCATION") &&
					SolomoUtil.isHardwareExist(activity, "android.hardware.location.gps")){
				map.setMyLocationEnabled(true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}

	public void setInfoWindowAdapter(
			InfoWindowAdapter infoWindowAdapter) {
		// Stored first so onMapReady can apply it when the map arrives later; the two listener
		// setters below work the same way.
		pendingInfoWindowAdapter = infoWindowAdapter;
		if(map!= null){
			map.setInfoWindowAdapter(infoWindowAdapter);
		}
	}

	public void setOnCameraChangeListener(
			OnCameraChangeListener cameraChangeListener) {
		pendingCameraChangeListener = cameraChangeListener;
		if(map!= null){
			map.setOnCameraChangeListener(cameraChangeListener);
		}
	}


	public void setOnInfoWindowClickListener(
			OnInfoWindowClickListener infoWindowClickListener) {
		pendingInfoWindowClickListener = infoWindowClickListener;
		if(map!= null){
			map.setOnInfoWindowClickListener(infoWindowClickListener);
		}
	}


	public void setStoreMarker(ArrayList<Offer> tmpResponse) {
		// Clears the whole map before placing the new offers' markers.
		this.clearAllMarkers();
		this.addStoreMarker(tmpResponse);	
	}


}
