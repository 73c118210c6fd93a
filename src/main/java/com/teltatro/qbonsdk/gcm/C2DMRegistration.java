/*
 * Sends register and unregister requests to the push service, and keeps the registration ID, a
 * per-registration UUID and the retry backoff in one private preferences file. C2DMReceiver writes
 * the results back through the package-private setters, and setRegistraionID notifies the callback
 * last passed to register.
 */
package com.teltatro.qbonsdk.gcm;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class C2DMRegistration {
	private static final String QBON_REGISTER_ID = "qbon_register_id";
	private static final String QBON_C2DM_PREFERENCE = "qbon_c2dm_preference";

	public interface GcmBack {
		void onBack(String registerId);
	}
	
	/**
	 * Static, so the callback survives across receiver instances until another non-null one
	 * replaces it.
	 */
	private static GcmBack gcmBack;

	public static void register(final Context context,final String projectId,final GcmBack gcmBack) {
		
		// A null callback, as in the two-argument register used by the retry path, leaves the
		// previous callback in place.
		if (gcmBack != null) {
			C2DMRegistration.gcmBack = gcmBack;
		}
		
		Intent intent = new Intent("com.google.android.c2dm.intent.REGISTER");
		// Service intents must be explicit; the push service is the one in the package checkDevice looks for.
		intent.setPackage("com.google.android.gsf");
		// The "app" extra carries a PendingIntent the push service uses to identify the calling
		// app.
		intent.putExtra("app", PendingIntent.getBroadcast(context, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE));
		intent.putExtra("sender", projectId);
		context.startService(intent);
	}

	public static void register(final Context context,final String projectId) {
		register(context, projectId, null);
	}

	public static void unregister(final Context context) {
		Intent intent = new Intent("com.google.android.c2dm.intent.UNREGISTER");
		intent.setPackage("com.google.android.gsf");
		intent.putExtra("app", PendingIntent.getBroadcast(context, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE));
		context.startService(intent);
	}

	static long getBackoff(Context context) {
		final SharedPreferences prefs = context.getSharedPreferences(QBON_C2DM_PREFERENCE, Context.MODE_PRIVATE);
		// 30000 ms is the delay used before any backoff has been stored.
		return prefs.getLong("back_off", 30000);
	}

	static void setBackoff(Context context, long backoff) {
		final SharedPreferences prefs = context.getSharedPreferences(QBON_C2DM_PREFERENCE, Context.MODE_PRIVATE);
		final SharedPreferences.Editor editor = prefs.edit();
		editor.putLong("back_off", backoff);
		// commit writes synchronously, so the value is on disk before the receiver returns.
		editor.commit();
	}

	public static String getRegistrationID(Context context) {
		final SharedPreferences prefs = context.getSharedPreferences(QBON_C2DM_PREFERENCE, Context.MODE_PRIVATE);
		String registrationId = prefs.getString(QBON_REGISTER_ID, "");
		return registrationId;
	}

	static void setRegistraionID(Context context, String registerId) {
		final SharedPreferences prefs = context.getSharedPreferences(QBON_C2DM_PREFERENCE, Context.MODE_PRIVATE);
		final SharedPreferences.Editor editor = prefs.edit();
		editor.putString(QBON_REGISTER_ID, registerId);
		// A fresh random UUID is stored each time an ID arrives, so getUUID changes with every
		// successful registration.
		editor.putString("UUID", String.valueOf(UUID.randomUUID()));
		editor.commit();
		
		// The callback runs on whatever thread delivered the registration broadcast.
		if (gcmBack != null) gcmBack.onBack(registerId);
	}

	static void clearRegistrationId(Context context) {
		final SharedPreferences prefs = context.getSharedPreferences(QBON_C2DM_PREFERENCE, Context.MODE_PRIVATE);
		final SharedPreferences.Editor editor = prefs.edit();
		// Writes an empty string rather than removing the key, so getRegistrationID returns its
		// default for both cleared and never-registered states.
		editor.putString(QBON_REGISTER_ID, "");
		editor.commit();
	}

	public static String getUUID(Context context) {
		final SharedPreferences prefs = context.getSharedPreferences(QBON_C2DM_PREFERENCE, Context.MODE_PRIVATE);
		String registrationId = prefs.getString("UUID", "");
		return registrationId;
	}
}
