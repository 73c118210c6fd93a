/*
 * Shows search offers as markers on a Google map and lets the user open an offer's details by
 * tapping its info window. The search parameters and any offers already loaded are read from
 * fragment data in init. onCreate builds the info text and then sets up the map: listeners, camera
 * focus, the seeded markers, a polling thread and a GPS prompt. When the camera has moved far
 * enough, addOfferData merges offers with new location ids into offerList. A fresh reload in
 * getOfferData instead replaces both the markers and the list. A background thread ticks every 300
 * ms so infoLayoutHandler can show the info bar only once the camera has stopped.
 */
package com.teltatro.qbonsdk.fragment;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.android.gms.maps.GoogleMap.InfoWindowAdapter;
import com.google.android.gms.maps.GoogleMap.OnCameraChangeListener;
import com.google.android.gms.maps.GoogleMap.OnInfoWindowClickListener;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.data.OfferParams;
import com.teltatro.qbonsdk.solomo.Solomo;
import com.teltatro.qbonsdk.solomo.data.Offer;
import com.teltatro.qbonsdk.solomo.data.OfferListResponse;
import com.teltatro.qbonsdk.solomo.data.SolomoResponse;
import com.teltatro.qbonsdk.solomo.trans.OfferParser;
import com.teltatro.qbonsdk.solomo.trans.ParserTool;
import com.teltatro.qbonsdk.util.ApiHandler;
import com.teltatro.qbonsdk.util.CustomDialog;
import com.teltatro.qbonsdk.util.CustomDialog.IDialogBack;
import com.teltatro.qbonsdk.util.GpsManager;
import com.teltatro.qbonsdk.util.MapControlUtil;
import com.teltatro.qbonsdk.view.layout.MapStoreInfoLayout;
import com.teltatro.qbonsdk.view.layout.SearchMapLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class SearchMapFragment extends BaseFragment {

	SearchMapLayout mapLayout;
	MapControlUtil mapControlUtil;
	/**
	 * Offers currently drawn on the map: replaced on a fresh load, appended by addOfferData, and
	 * its size is shown in the info text.
	 */
	ArrayList<Offer> offerList = new ArrayList<>();
	/**
	 * Stays false until the first camera change; until then refreshLayout uses the plain wording
	 * and the camera listener does no distance check.
	 */
	boolean isLocationInit = false;
	/**
	 * Lets only one incremental request run at a time; cleared in both onSuccess and onFail.
	 */
	boolean isAdding = false;
	private GpsManager gpsManager;
	Location lastLocation;
	OfferParams offerParams;
	private Solomo solomo;
	private boolean isInitSuccess = false;
	/**
	 * Camera position seen at the previous tick, starting at 0,0 with zoom 0.
	 */
	CameraPosition position = new CameraPosition(new LatLng(0, 0), 0, 0, 0);
	/**
	 * Search location captured in init and written back in onDestroy, so locations set while
	 * panning the map are undone when the fragment goes away.
	 */
	private Location tempLocation = new Location("");
	/**
	 * Set in onDestroy; ends the polling loop and makes API callbacks that arrive later skip all
	 * marker and list updates.
	 */
	boolean isFinish = false;
	// Shows the info layout only while the camera stays where it was at the previous tick
	Handler infoLayoutHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			CameraPosition newPosition = mapControlUtil.getCameraPosition();
			if(newPosition!=null){
				// Exact equality with the previous tick: while the camera pans the targets differ
				// and the bar hides, and about 300 ms after it stops the same target repeats and
				// the bar shows again.
				if(newPosition.target.latitude == position.target.latitude && newPosition.target.longitude == position.target.longitude){
					mapLayout.infoLayout.setVisibility(View.VISIBLE);
				}else{
					mapLayout.infoLayout.setVisibility(View.GONE);
				}
				// Stored on every tick, so each comparison is only against the previous tick.
				position = newPosition;
			}
		}
	};
	Thread infoLayoutThread;
	@Override
	public ViewGroup getLayout() {
		return mapLayout;
	}

	@Override
	protected void init() {
		gpsManager = m.getGpsManager(activity);
		solomo = m.getSolomo(activity);
		try {
			// Any failure here, such as missing params or a wrong cast, is caught and printed,
			// leaving later fields at their defaults.
			offerParams = (OfferParams) getFragmantData().get("offer_params");
			ArrayList<Offer> newData = (ArrayList<Offer>) getFragmantData().get("offer_data_array");
			if(newData!=null){
				for(Offer offer : newData){
					offerList.add(offer);
				}
			}
			// If offerParams is null, the exception is caught and tempLocation keeps its empty
			// Location.
			tempLocation = offerParams.getLocation();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Builds the info text from the seeded offers before the map exists.
		refreshLayout();
		initMap(savedInstanceState);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		offerParams.setLocation(tempLocation);
		mapControlUtil.onDestroy();
		isFinish = true;
	}
	
	@Override
	protected void onPageInVisible() {
		mapControlUtil.onPause();
		// The refresh flag is cleared on hide, so a reload on return happens only if something
		// sets it again meanwhile.
		offerParams.setNeedRefresh(false);
	}
	
	@Override
	protected void onPageVisible() {
		mapControlUtil.onResume();
		// Reloads from the first page only when the params ask for it; otherwise the existing
		// markers stay.
		if(offerParams.getNeedRefresh()){
			getOfferData(true);
		}
		
	}

	@Override
	public void onPause() {
		super.onPause();
		mapControlUtil.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	    mapControlUtil.onResume();
	}

	@Override
	protected void setLayout() {
		mapLayout = new SearchMapLayout(getActivity());
	}

	@Override
	protected void setListener() {
		mapLayout.backLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				fragmentState.onBack(SearchMapFragment.this);
			}
		});
	}
	/**
	 * Fetches offers around offerParams' current location, starting from offset 0, and merges them
	 * into the map.
	 */
	final void addOfferData(){
		if(!isAdding){
			isAdding = true;
			offerParams.setStart(0);
			solomo.getOfferList(offerParams.getAccountId(), offerParams.getCategoryIds(), offerParams.getIncludeMission(), offerParams.getKeyword(), offerParams.getLimit(), offerParams.getLocationId(), offerParams.getSearchRange(), offerParams.getStart(), offerParams.getType(), offerParams.getLocation(), offerParams.getSortField(), new ApiHandler(activity,this) {
				
				@Override
				public void onSuccess(String data) {
					dismissProgressBar();
					OfferParser parse = ParserTool.parse(new OfferParser(), data);
					OfferListResponse response = parse.getParserObject();
					isAdding = false;
					dismissProgressBar();
					if(!isFinish){
						// Keep only offers whose location is not on the map yet
						ArrayList<Offer> addList = new ArrayList<>();
						// Dedupes by location id against offerList only: with ids 1,2 on the map
						// and 2,3 returned, only 3 is added. Two new offers that share an id are
						// both kept.
						for(Offer offer : response.getData()){
							boolean check = false;
							for(Offer offer2 : offerList){
								if(offer2.getOfferLocationId().longValue() == offer.getOfferLocationId().longValue()){
									check = true;
								}
							}
							if(!check){
								addList.add(offer);
							}
						}
						// Markers are added for the new offers only; the full list grows
						// afterwards so the text count includes them.
						mapControlUtil.addStoreMarker(addList);
						for(Offer offer : addList){
							offerList.add(offer);
						}
						refreshLayout();
					}
				}
				
				@Override
				public void onFail(SolomoResponse response) {
					dismissProgressBar();
					isAdding = false;
				}
			});
		}
		
	}
	private void checkGps() {
		// When location services are off, a dialog offers a shortcut to the system location
		// settings; cancel has no callback.
		if(!gpsManager.isOpen(activity)){
			CustomDialog customDialog = new CustomDialog(activity);
			customDialog.setMessage(activity.getString(R.string.qbon_gps_message));
			customDialog.setNegative(activity.getString(R.string.qbon_cancel_text), null);
			customDialog.setPositive(activity.getString(R.string.qbon_gps_message_setting), new IDialogBack() {
				
				@Override
				public void onclick() {
					Intent settings = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS); 
					getActivity().startActivity(settings); 
				}
			});
			customDialog.showDialog();
		}
	}

	/**
	 * With isNews, the first page is refetched and replaces markers and list, then the camera is
	 * re-centred; without it, markers are redrawn from offerList with no request.
	 */
	private void getOfferData(boolean isNews) {
		if(isNews){
			showProgressBar();
			offerParams.setStart(0);
			solomo.getOfferList(offerParams.getAccountId(), offerParams.getCategoryIds(), offerParams.getIncludeMission(), offerParams.getKeyword(), offerParams.getLimit(), offerParams.getLocationId(), offerParams.getSearchRange(), offerParams.getStart(), offerParams.getType(), offerParams.getLocation(), offerParams.getSortField(), new ApiHandler(activity,this) {
				
				@Override
				public void onSuccess(String data) {
					dismissProgressBar();
					OfferParser parse = ParserTool.parse(new OfferParser(), data);
					OfferListResponse response = parse.getParserObject();
					if(!isFinish){
						mapControlUtil.setStoreMarker(response.getData());
						offerList.clear();
						offerList.addAll(response.getData());
						// Runs after the list is replaced, which also resets lastLocation, the
						// base for the 5000 m check.
						initGps();
						refreshLayout();
					}
				}
				
				@Override
				public void onFail(SolomoResponse response) {
					dismissProgressBar();
				}
			});
		}else{
			mapControlUtil.setStoreMarker(offerList);
		}
	}

	final void initGps(){
		// Stored even when GPS is off, because the camera listener measures distance from it.
		lastLocation = gpsManager.getLocation();
		if(!gpsManager.isOpen(activity)){
			Toast.makeText(activity, activity.getString(R.string.qbon_gps_need_open), Toast.LENGTH_SHORT).show();
		}else{
			// With markLocation set, the camera goes to the search location, otherwise to the
			// device fix.
			if(offerParams.isMarkLocation()){
				// A missing search location is filled from the device fix.
				if(offerParams.getLocation() == null){
					offerParams.setLocation(gpsManager.getLocation());
				}
				// When the user's own area and city equal the searched ones, the search location
				// is replaced by the current fix even if one was set.
				if(offerParams.getMyLocationArea().equals(offerParams.getArea()) && offerParams.getMyLocationCity().equals(offerParams.getCity())){
					offerParams.setLocation(gpsManager.getLocation());
				}
				mapControlUtil.cameraFocusOnLocation(offerParams.getLocation().getLatitude(), offerParams.getLocation().getLongitude());
			}else{
				mapControlUtil.cameraFocusOnLocation(lastLocation.getLatitude(), lastLocation.getLongitude());
			}
		}
	}
	
	private void initMap(Bundle saveInstanceState) {
		mapControlUtil = new MapControlUtil(getActivity(), mapLayout.mapView);
		// When the map fails to init, only a dialog is shown: no listeners, markers or polling
		// thread start.
		isInitSuccess = mapControlUtil.initMap(saveInstanceState);
		if(isInitSuccess){
			setMapListener();
			initGps();
			getOfferData(false);
			startStoreInfoThread();
			checkGps();
		}else{
			showSimpleDialog("GooglePlayServices Not Available");
		}
	}

	/**
	 * Builds the info text from the keyword, the first base category and the offer count. For
	 * keyword "tea", category "Food" and 3 offers before the first camera change, it gives
	 * "tea,Food," + first text + "3" + second text.
	 */
	final void refreshLayout(){
		
		String keywords = offerParams.getKeyword();
		String about = "";
		String locationString = "";
		// An empty base category list throws here; the exception is caught, and locationString
		// stays empty.
		try {
			if(keywords.length()!=0){
				keywords = keywords+",";
			}
			locationString = offerParams.getBaseCategory().get(0);
			if(locationString.length()!=0){
				locationString = locationString+",";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if(!isLocationInit){
			mapLayout.infoText.setText(keywords+locationString + activity.getString(R.string.qbon_map_stickies_first_text)+offerList.size()+activity.getString(R.string.qbon_map_stickies_second_text));
		}else{
			String categoryText = activity.getString(R.string.qbon_map_stickies_category_second_text)+offerList.size()
					+activity.getString(R.string.qbon_map_stickies_category_third_text);
			// With no category ids or no base categories the generic "all" label is used;
			// otherwise the first base category repeats after the location part.
			if(offerParams.getCategoryIds().size()==0||offerParams.getBaseCategory().size()==0){
				about = activity.getString(R.string.qbon_map_stickies_category_all);
				mapLayout.infoText.setText(keywords+locationString+about + categoryText);
			}else{
				about = offerParams.getBaseCategory().get(0);
				mapLayout.infoText.setText(keywords+locationString + about + categoryText);
			}
		}
	}
	private void setMapListener() {
		mapControlUtil.setInfoWindowAdapter(new InfoWindowAdapter() {
			@Override
			public View getInfoWindow(Marker marker) {
				// A full custom window is returned, so getInfoContents is never consulted.
				MapStoreInfoLayout mapStoreInfoLayout = new MapStoreInfoLayout(activity);
				mapStoreInfoLayout.offerNameText.setText(marker.getTitle());
				mapStoreInfoLayout.offerAddressText.setText(marker.getSnippet());
				return mapStoreInfoLayout;
			}
			
			@Override
			public View getInfoContents(Marker marker) {
				return null;
			}
		});
		mapControlUtil.setOnInfoWindowClickListener(new OnInfoWindowClickListener() {
			
			@Override
			public void onInfoWindowClick(Marker marker) {
				// The window is hidden first, and navigation is posted through handler rather than
				// done inside the click callback.
				if(marker.isInfoWindowShown()){
					marker.hideInfoWindow();
				}
				Message msg = new Message();
				msg.obj = marker;
				handler.sendMessage(msg);
			}
		});
		mapControlUtil.setOnCameraChangeListener(new OnCameraChangeListener() {
			
			@Override
			public void onCameraChange(CameraPosition cameraPosition) {
				// The first camera change only flips the flag, so it never triggers a load.
				if(!isLocationInit){
					isLocationInit = true;
				}else{
					Location location = new Location("");
					location.setLatitude(cameraPosition.target.latitude);
					location.setLongitude(cameraPosition.target.longitude);
					if(lastLocation!=null){
						// Load more offers once the camera has moved more than 5000 m
						if(lastLocation.distanceTo(location)>5000 && !isAdding){
							offerParams.setLocation(location);
							addOfferData();
							// Updated only when loading starts, so the 5000 m is measured from
							// where loading last happened.
							lastLocation = location;
						}
					}	
				}
			}
		});
	}
	/**
	 * Looks up the offer mapped to the tapped marker and opens the detail fragment with it under
	 * "offer_data_detail".
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Marker marker = (Marker) msg.obj;
			HashMap<String, Object> hashMap = new HashMap<>();
			hashMap.put("offer_data_detail", mapControlUtil.getAllOfferResponse().get(marker));
			OfferDetailFragment offerDetailFragment = new OfferDetailFragment();
			offerDetailFragment.setFragmantData(hashMap);
			fragmentState.onChange(SearchMapFragment.this, offerDetailFragment);
		}
	};
	
	private void startStoreInfoThread(){
		infoLayoutThread = new Thread() {
			@Override
			public void run() {
				try {
					// Loops until onDestroy sets isFinish. View work is left to infoLayoutHandler,
					// since this thread only posts empty messages.
					while(true&&!isFinish){
						Thread.sleep(300);
						infoLayoutHandler.sendEmptyMessage(0);
					}
				} catch (Exception e) {
					// An interrupt during sleep lands here and ends the loop.
					e.printStackTrace();
				}
			}
		};
		infoLayoutThread.start();
	}
}
