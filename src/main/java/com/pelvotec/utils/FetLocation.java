/*
 * Returns one location fix from the platform LocationManager, using only cached last-known
 * positions. getLocation picks the best enabled provider, then isLocationSuccess asks it for its
 * last known location and, while that is null, falls back through the remaining entries of
 * providerList. Listener updates are registered during the search and removed before getLocation
 * returns, so the callbacks only log. providerList is emptied by use and never refilled, so later
 * calls on the same object have fewer fallbacks.
 */
package com.pelvotec.utils;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import java.util.ArrayList;

public class FetLocation implements LocationListener {
	public static final String TAG = "FetLocation";
	ArrayList<String> providerList;
	private LocationManager locationMgr;
	Context context;

	public FetLocation(Context context) {
		this.context = context;
		providerList = new ArrayList<String>();
		providerList.add(LocationManager.GPS_PROVIDER);
		providerList.add(LocationManager.NETWORK_PROVIDER);	
	}

	private Location isLocationSuccess(String providerName, int preSize) {

		Location location = null;

		// Ends only through break, since preSize is always a list size of 0 or more. Example: best
		// provider gps leaves [network]; a null gps fix takes network and empties the list; a null
		// network fix then breaks and returns null.
		while (preSize >= 0) {
			if (locationMgr.getAllProviders().contains(LocationManager.NETWORK_PROVIDER)) {
				locationMgr.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
						1000/* minTime */, 0f/* minDistance */,this);
			}

			if (locationMgr.getAllProviders().contains(LocationManager.GPS_PROVIDER)) {
				locationMgr.requestLocationUpdates(LocationManager.GPS_PROVIDER,
						1000/* minTime */, 0f/* minDistance */,this);
				
			}

			location = locationMgr.getLastKnownLocation(providerName);

			if (location == null && providerList.size() != 0) {

				// 取得下一個provider
				providerName = providerList.remove(0);
				preSize = providerList.size();
			} else {
				break;
			}
		}

		return location;
	}

	// 手動關閉接聽位置改變
	private void removeUpdates() {
		if (locationMgr != null)
			locationMgr.removeUpdates(this);
	}

	/**
	 * Get Location,and return Location to be found.
	 * 
	 * @return Location
	 * */
	public Location getLocation() {
		Location location = null;

		/** 取得系統定位服務 */
		locationMgr = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		/** 自動選擇當前條件好的provider */
		String bestProvider = locationMgr.getBestProvider(new Criteria(), true);
		if (bestProvider == null) {
			TeltatroLog.d(TAG, "沒有 location provider 可以使用");
		} else {
			// 已經取得provider 從List刪除它
			providerList.remove(bestProvider);
			// 取得location及註冊接聽器
			location = isLocationSuccess(bestProvider, providerList.size());
			
		}

		if (location != null) {
			TeltatroLog.d(TAG, "取得 location");
			TeltatroLog.d(TAG, "getLatitude:" + location.getLatitude());
			TeltatroLog.d(TAG, "getLongitude:" + location.getLongitude());
			
			/** 此例取得一次為佔，手動關閉接聽 */
			removeUpdates();
		} else {
			TeltatroLog.d(TAG, "location失敗！");
			removeUpdates();
		}

		return location;
	}
	/** location改變時呼叫 */
	@Override
	public void onLocationChanged(Location location) {
		TeltatroLog.d(TAG, "onLocationChanged::getLatitude:" + location.getLatitude());
		TeltatroLog.d(TAG, "onLocationChanged::getLongitude:" + location.getLongitude());
	}
	
	/** 當provider被disable時呼叫 */
	@Override
	public void onProviderDisabled(String provider) {
		TeltatroLog.d(TAG, "onProviderDisabled :" + provider);
	}
	/** 當provider被enable時呼叫 */
	@Override
	public void onProviderEnabled(String provider) {
		TeltatroLog.d(TAG, "onProviderEnabled :" + provider);
	}
	/** 當provider狀態改變時呼叫 */
	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		TeltatroLog.d(TAG, "onStatusChanged :" + provider);
	}
}
