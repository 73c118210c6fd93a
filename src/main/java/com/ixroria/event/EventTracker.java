package com.ixroria.event;

import android.util.Log;

/**
 * Records the legacy screens' page views and clicks: each is logged under the tag "EventTracker"
 * with the label the screen gives, and the last one is kept.
 */
public final class EventTracker {
	private static final String TAG = "EventTracker";

	/** The last page or event recorded, as "page:" or "event:" and its label. */
	public static String lastRecord;

	private EventTracker() {}

	private static void record(String kind, Object userData, String label) {
		lastRecord = kind + ":" + label;
		Log.i(TAG, lastRecord + (userData == null ? "" : " (" + userData.getClass().getSimpleName() + ")"));
	}

	public static void track(Object userData, String pageTitle) { record("page", userData, pageTitle); }

	public static void trackPage(Object userData, String pageTitle) { record("page", userData, pageTitle); }

	public static void trackPageView(Object userData, String pageTitle) { record("page", userData, pageTitle); }

	public static void trackPageTitle(Object userData, String pageTitle) { record("page", userData, pageTitle); }

	public static void trackEvent(Object userData, String label) { record("event", userData, label); }

	public static void logEvent(Object userData, String label) { record("event", userData, label); }

	public static void sendEvent(Object userData, String label) { record("event", userData, label); }

	public static void saveEvent(Object userData, String label) { record("event", userData, label); }
}
