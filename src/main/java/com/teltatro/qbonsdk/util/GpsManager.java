/*
 * Finds a device location: initLocationProvider picks the GPS or network provider and asks for
 * updates, the listener saves the first fix it gets through SpInfo under qbon_lat and qbon_lon and
 * then stops the updates, and getLocation answers from the provider's last known fix, then the
 * saved values, then fixed coordinates. initLocationProvider must run first, because it sets the
 * context and the LocationManager that getLocation, stop and the update request use. isOpen does
 * not use that state.
 */
package com.teltatro.qbonsdk.util;

import android.content.Context;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.teltatro.qbonsdk.solomo.SolomoUtil;

public class GpsManager {
	Context context;
	private GpsStatus.Listener gpsListener;
	private LocationListener locationListener;
	private LocationManager locationMgr;
	private String provider = "";
	
	public GpsManager() {
		setLocationListener();
		setGpsListener();
	}
	
	private void requestLocationUpdates(){
		// Updates come at most every 10000 ms and only after a move of at least 5 metres.
		locationMgr.requestLocationUpdates(provider, 10000, 5, locationListener);
	}
	
	private void setGpsListener(){
		if (gpsListener == null){
			gpsListener = new GpsStatus.Listener() {
				public void onGpsStatusChanged(int event) {
			    }	
			};
		}
	}
	
	private void setLocationListener() {
		if (locationListener == null){
			locationListener = new LocationListener() {
				public void onLocationChanged(Location loc) {
					// After the first non-null fix, stop removes the updates, so each request
					// saves one location and ends.
					if (context != null && loc != null){
						SpInfo sp = new SpInfo(context);	
						sp.putString("qbon_lat", String.valueOf(loc.getLatitude()));
						sp.putString("qbon_lon", String.valueOf(loc.getLongitude()));
						stop();
					}
				}
				public void onProviderDisabled(String arg0) {
				}
				public void onProviderEnabled(String arg0) {	
				}
				public void onStatusChanged(String provider, int status,
						Bundle extras) {
				}
			};
		}
	}
	
	public Location getLocation(){
		//find location hardware
		{
			// Without GPS hardware and fine-location permission, the network provider is used
			// whatever initLocationProvider chose.
			if( !(SolomoUtil.isHardwareExist(context, "android.hardware.location.gps") && 
					SolomoUtil.isPermissionExist(context, "android.permission.ACCESS_FINE_LOCATION"))){
				provider = LocationManager.NETWORK_PROVIDER;
			}
		}
			
		
		Location location = locationMgr.getLastKnownLocation(provider);
		//no last known location, fall back to the saved one
		if (location == null && context != null){
			// A missing or non-numeric saved value makes parseDouble throw, which leaves location
			// null; otherwise the saved position is returned and updates are requested so a fresh
			// fix replaces it.
			try{
				SpInfo sp = new SpInfo(context);	
				location = new Location("");
				location.setLatitude( Double.parseDouble( sp.getString("qbon_lat") ) );
				location.setLongitude( Double.parseDouble( sp.getString("qbon_lon") ) );
				try{
					this.requestLocationUpdates();
				}catch(Exception e){
					e.printStackTrace();
				}
			}catch(Exception ex){
				ex.printStackTrace();
				location = null;
			}
		}
		
		// Also reached when context is null, so whenever this method returns, its result is
		// non-null.
		if (location == null){
			location = new Location("");
			location.setLatitude(25.0316667);
			location.setLongitude(121.5163889);
		}
		
		return location;
	}

	public void initLocationProvider(Context c){
		context = c;
		locationMgr = (LocationManager) c.getSystemService(Context.LOCATION_SERVICE);
		 
		// Clears any request that an earlier call made with the same listener.
		stop();
	
		boolean isNetwork = locationMgr.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		boolean isGps = false;
		if( (SolomoUtil.isHardwareExist(c, "android.hardware.location.gps") && 
				SolomoUtil.isPermissionExist(c, "android.permission.ACCESS_FINE_LOCATION"))){
			isGps = locationMgr.isProviderEnabled(LocationManager.GPS_PROVIDER);
		}
		
		// firstly, get location from gps, if null then network
		if(isNetwork && isGps){
			provider = LocationManager.GPS_PROVIDER;
			
			if( locationMgr.getLastKnownLocation(provider) == null )
				provider = LocationManager.NETWORK_PROVIDER;
			
			requestLocationUpdates();
		}
		
		if (isGps && !isNetwork){
			provider = LocationManager.GPS_PROVIDER;
			requestLocationUpdates();
		}
		
		if (!isGps && isNetwork){
			provider = LocationManager.NETWORK_PROVIDER;
			requestLocationUpdates();
		}
	}
	
	public boolean isOpen(Context c){
		// Builds its own LocationManager from c, so it works before initLocationProvider.
		LocationManager lm = (LocationManager) c.getSystemService(Context.LOCATION_SERVICE);
		boolean gps_enabled = false;
		//find this phone contain location hardware
		if (SolomoUtil.isHardwareExist(c, "android.hardware.location.gps") && 
				SolomoUtil.isPermissionExist(c, "android.permission.ACCESS_FINE_LOCATION")){
			gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
		}
		boolean network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		
		return gps_enabled || network_enabled;
	}
	
	public void stop(){
		locationMgr.removeUpdates(locationListener);
	}
}
