package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.GooglePlayServicesClient;

/**
 * Stand-in for Play services' old LocationClient (gms 4.x), which no served artifact holds any
 * more. It hands on to the platform's LocationManager: connect() is immediate, the last location
 * is the newest one the providers know, and updates come from the GPS provider, or the network
 * provider when GPS is off. Without the location permission there is no location.
 */
public class LocationClient {
	private final Context context;
	private final GooglePlayServicesClient.ConnectionCallbacks callbacks;
	private boolean connected;

	public LocationClient(Context context, GooglePlayServicesClient.ConnectionCallbacks callbacks,
			GooglePlayServicesClient.OnConnectionFailedListener failedListener) {
		this.context = context;
		this.callbacks = callbacks;
	}

	public void connect() {
		connected = true;
		if (callbacks != null) {
			callbacks.onConnected(null);
		}
	}

	public boolean isConnected() {
		return connected;
	}

	public boolean isConnecting() {
		return false;
	}

	private LocationManager manager() {
		return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public Location getLastLocation() {
		Location newest = null;
		try {
			for (String provider : manager().getProviders(true)) {
				Location location = manager().getLastKnownLocation(provider);
				if (location != null && (newest == null || location.getTime() > newest.getTime())) {
					newest = location;
				}
			}
		} catch (SecurityException e) {
			return null;
		}
		return newest;
	}

	public void requestLocationUpdates(LocationRequest request, final LocationListener listener) {
		LocationManager manager = manager();
		String provider = manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
				? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
		try {
			manager.requestLocationUpdates(provider, request.getInterval(), 0f,
					listener::onLocationChanged, Looper.getMainLooper());
		} catch (SecurityException | IllegalArgumentException e) {
			// no permission or no such provider: no updates
		}
	}
}
