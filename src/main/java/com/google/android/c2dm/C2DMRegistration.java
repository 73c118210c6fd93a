package com.google.android.c2dm;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The legacy push registration C2DMReceiver keeps: the registration id the push service handed out and the
 * back-off before a retry after the service was not available.
 */
class C2DMRegistration {

	private static final String PREFERENCE = "c2dm_preference";
	private static final String REGISTRATION_ID = "registration_id";
	private static final String BACK_OFF = "back_off";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
	}

	static void setRegistraionID(Context context, String registrationId) {
		prefs(context).edit().putString(REGISTRATION_ID, registrationId).commit();
	}

	static void clearRegistrationId(Context context) {
		prefs(context).edit().putString(REGISTRATION_ID, "").commit();
	}

	/** 30 seconds until the receiver first doubles it. */
	static long getBackoff(Context context) {
		return prefs(context).getLong(BACK_OFF, 30000);
	}

	static void setBackoff(Context context, long backoff) {
		prefs(context).edit().putLong(BACK_OFF, backoff).commit();
	}
}
