/*
 * Keeps the latest known position from the Play services LocationClient in one shared instance
 * made by getInstance. Building the instance starts connecting. onConnected stores the client's
 * cached location or, when it has none, asks for updates, and onLocationChanged stores each fix
 * whose coordinates differ from the stored one. getLastLocation only reads that stored fix: before
 * any fix it returns null and triggers an update request, so callers must ask again later.
 */
package com.pelvotec.utils;

import android.location.Location;
import android.os.Bundle;

import com.pelvotec.data.GlobalVariable;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.location.LocationClient;
import com.google.android.gms.location.LocationRequest;

public class FetLocationClient implements 
	GooglePlayServicesClient.ConnectionCallbacks,
	GooglePlayServicesClient.OnConnectionFailedListener, 
	com.google.android.gms.location.LocationListener
{
	public static final String TAG = FetLocationClient.class.getSimpleName();
	private Location mLastLocation;
	private LocationClient locationClient;

	private static FetLocationClient fetLocationClient;

	public FetLocationClient() {
		locationClient = new LocationClient(GlobalVariable.getContext(), this, this);
		locationClient.connect();
	}

	public static FetLocationClient getInstance() {
		if (fetLocationClient == null)
			fetLocationClient = new FetLocationClient();
		return fetLocationClient;
	}

	/**
	 * Once a fix is stored it is returned on every call and no new updates are requested from
	 * here; only onLocationChanged replaces it.
	 */
	public Location getLastLocation() {
		Location location = null;
		if (mLastLocation != null) {
			location = mLastLocation;
		} else {
			startLocationUpdate();
		}
		
		return location;
	}

	@Override
	public void onConnected(Bundle connectionHint) {
		// 如果請求定位時LocationClient尚未連上
		// 只在抓一次位置後，透過最後一次抓到的位置(會進行緩存)，抓取使用者上一次的位置
		TeltatroLog.d(TAG, "Location Client connected");
		Location curLocation = locationClient.getLastLocation();
		// 已有上次抓過的緩存
		if (curLocation != null) {
			TeltatroLog.i(TAG, "Location Client connected, getLastLocation != null");
			TeltatroLog.i(TAG, "getLastLocation == @ "+curLocation.getLatitude()+","+curLocation.getLongitude());
			mLastLocation = curLocation;
		} else {
			TeltatroLog.i(TAG, "Location Client connected, getLastLocation == null");
			startLocationUpdate();
		}
	}

	@Override
	public void onDisconnected() {
		TeltatroLog.d(TAG, "Location Client disconnected by the system");
	}

	@Override
	public void onConnectionFailed(ConnectionResult arg0) {
		TeltatroLog.d(TAG, "Location Client connection failed");
	}

	@Override
	public void onLocationChanged(Location curLocation) {
		if (curLocation == null) { 
			TeltatroLog.d(TAG, "onLocationChanged: location == null");
		}
		else if (mLastLocation!=null && mLastLocation.getLatitude()==curLocation.getLatitude() && mLastLocation.getLongitude()==curLocation.getLongitude()) {
			TeltatroLog.i(TAG, "LocationChanged, 與上次取得的位置相同");
		}
		else {
			TeltatroLog.i(TAG, "LocationChanged == @"+curLocation.getLatitude()+","+curLocation.getLongitude());
			mLastLocation = curLocation;
		}
	}

	private static final int LOCATION_UPDATES_INTERVAL = 1000;
	private static final int LOCATION_NUM_UPDATES = 5;
	/**
	 * While the client is still connecting this does nothing, because onConnected will request
	 * updates itself if it finds no cached location.
	 */
	public void startLocationUpdate() {
		/* LocationClient is connected: request updates */
		if (locationClient.isConnected()) {
			LocationRequest request = LocationRequest.create();
			// Set the update interval to 1 second.
			request.setInterval(LOCATION_UPDATES_INTERVAL);
			request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
			// Updates stop after five fixes, at most one per second.
			request.setNumUpdates(LOCATION_NUM_UPDATES);
			locationClient.requestLocationUpdates(request, this);
		}
		/* LocationClient is disconnected: reconnect; while connecting, onConnected requests updates */
		else if (!locationClient.isConnecting()) {
			locationClient.connect();
		}
	}
}
