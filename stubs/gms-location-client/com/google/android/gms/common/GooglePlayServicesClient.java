package com.google.android.gms.common;

import android.os.Bundle;

/**
 * Stand-in for the callbacks of Play services' old client API (gms 4.x), which no served artifact
 * holds any more. Only what the app's FetLocationClient implements.
 */
public interface GooglePlayServicesClient {

	interface ConnectionCallbacks {
		void onConnected(Bundle connectionHint);

		void onDisconnected();
	}

	interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}
}
