/*
 * Receives push-service registration results, push messages and its own retry alarm, and turns
 * them into stored registration state or a status-bar notification. Registration broadcasts go
 * through handleRegistration, which stores, clears or retries, and shares the registration ID and
 * retry delay with C2DMRegistration through that class's preferences. On SERVICE_NOT_AVAILABLE a
 * RETRY broadcast is scheduled after the stored backoff, the backoff doubles, and a later success
 * resets it to 30000 ms. Message and boot-completed broadcasts both reach onMessage, which posts
 * only when the intent carries extras and numbers notifications with a counter kept in SpInfo.
 */
package com.teltatro.qbonsdk.gcm;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;

import com.teltatro.qbonsdk.QbonActivity;
import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.data.Const;
import com.teltatro.qbonsdk.debug.Hlog;
import com.teltatro.qbonsdk.util.SpInfo;

public class C2DMReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("com.google.android.c2dm.intent.REGISTRATION")) {
			// Handles the push service's answer to a register or unregister request sent by
			// C2DMRegistration.
			handleRegistration(context, intent);
		} else if (action.equals("com.google.android.c2dm.intent.RECEIVE")) {
			handleMessage(context, intent);
		} else if (action.equals("android.intent.action.BOOT_COMPLETED")) {
			// Boot completion takes the same path as a push message, so a notification appears
			// only if this broadcast has extras.
			handleMessage(context, intent);
		} else if (action.equals("com.google.android.c2dm.intent.RETRY")) {
			// The retry alarm set in onError registers again.
			C2DMRegistration.register(context, Const.senderId);
		}
	}

	private void handleRegistration(final Context context, Intent intent) {
		String registrationId = intent.getStringExtra("registration_id");
		String error = intent.getStringExtra("error");
		String removed = intent.getStringExtra("unregistered");

		Hlog.v("handleRegistration: registrationId = " + registrationId + ", error = " + error + ", removed = "
				+ removed);

		// The unregistered extra is checked first, so it wins even when an error extra is also
		// present.
		if (removed != null) {
			// Remember we are unregistered
			onUnregistrated(context);
		} else if (error != null) {
			// we are not registered, can try again
			onError(context, error);
		} else {
			// Store the new registration ID
			onRegistrated(context, registrationId);
		}
	}

	private void handleMessage(final Context context, Intent intent) {
		onMessage(context, intent);
	}

	private void onRegistrated(Context context, String registrationId) {
		Hlog.v("C2DMReceiver Register with the registrationId = " + registrationId);
		C2DMRegistration.setRegistraionID(context, registrationId);
		// Resets the retry delay to the same 30000 ms that getBackoff returns when nothing is
		// stored, so the next failure starts the doubling again.
		C2DMRegistration.setBackoff(context, 30000);
	}

	private void onMessage(Context context, Intent intent) {
		Hlog.v("C2DMReceiver Message");
		Bundle extra = intent.getExtras();

		if (extra != null) {
			// The text of the "alert" extra is used as the ticker and the body text.
			String text = (String) extra.get("alert");
			Hlog.v("The received msg = " + text);
			String ns = Context.NOTIFICATION_SERVICE;
			NotificationManager notificationManager = (NotificationManager) context
					.getSystemService(ns);

			int icon = R.drawable.qbon_solomo_app_icon;
			long when = java.lang.System.currentTimeMillis();
			Notification notif = new Notification(icon, text, when);
			notif.ledARGB = 0xff00ff00;
			notif.ledOnMS = 300;
			notif.ledOffMS = 1000;
			notif.flags |= Notification.FLAG_SHOW_LIGHTS
					| Notification.FLAG_AUTO_CANCEL;
			notif.defaults |= Notification.DEFAULT_SOUND;
			// Vibrate pattern alternates off and on durations in milliseconds: wait 0, buzz 100,
			// pause 200, buzz 300.
			notif.vibrate = new long[] { 0, 100, 200, 300 };
			
			SpInfo sp = new SpInfo(context);
			// The stored counter is reduced modulo 10000, so ids stay within 0 to 9999; a stored
			// 10003 gives id 3.
			int id = sp.getInt("qbon_push_notification") % 10000;

			Intent intent2 = new Intent(context,QbonActivity.class);
			intent2.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			// The notification id is the request code, so each notification gets its own
			// PendingIntent that can fire only once.
			PendingIntent pIntent = PendingIntent.getActivity(context, id, intent2, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
			// Rebuilds the notification with a builder, reusing the defaults, vibration and light
			// settings set on the first object.
			notif = new Notification.Builder(context)
					.setSmallIcon(icon)
					.setTicker(text)
					.setWhen(when)
					.setAutoCancel(true)
					.setDefaults(notif.defaults)
					.setVibrate(notif.vibrate)
					.setLights(notif.ledARGB, notif.ledOnMS, notif.ledOffMS)
					.setContentTitle(context.getString(R.string.qbon_app_name))
					.setContentText(text)
					.setContentIntent(pIntent)
					.build();

			// A different id per message keeps earlier notifications visible instead of replacing
			// them.
			notificationManager.notify(id, notif);
			
			// Stores id plus one, which is the next message's id; after id 9999 the stored 10000
			// wraps back to 0.
			sp.putInt("qbon_push_notification", ++id);
		}
	}

	private void onUnregistrated(Context context) {
		C2DMRegistration.clearRegistrationId(context);
	}

	private void onError(Context context, String error) {
		Hlog.v("C2DMReceiver Error with the reason: " + error);

		// Any error clears the stored ID, not only the retryable one.
		C2DMRegistration.clearRegistrationId(context);

		if ("SERVICE_NOT_AVAILABLE".equals(error)) {
			long backoff = C2DMRegistration.getBackoff(context);

			// Named to this receiver, since a manifest receiver gets no implicit broadcast.
			Intent retryIntent = new Intent("com.google.android.c2dm.intent.RETRY", null, context, C2DMReceiver.class);
			// Request code 0 and an identical intent each time give the same PendingIntent, so a
			// new alarm replaces any pending retry instead of adding one.
			PendingIntent retryPIntent = PendingIntent.getBroadcast(context, 0,
					retryIntent, PendingIntent.FLAG_IMMUTABLE);

			AlarmManager am = (AlarmManager) context
					.getSystemService(Context.ALARM_SERVICE);
			// ELAPSED_REALTIME counts from boot and does not wake the device, so a retry may wait
			// until the device is awake.
			am.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + backoff, retryPIntent);

			// Traced: the first failure waits 30000 ms and stores 60000, the next waits 60000 and
			// stores 120000.
			backoff *= 2;
			C2DMRegistration.setBackoff(context, backoff);
		}
	}
}
