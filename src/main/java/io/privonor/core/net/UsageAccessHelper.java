/*
 * Manages the usage-access permission. A background check reinitialises AppInfo, and
 * openUsageSettings sends the user to the system settings screen while watching for the permission
 * to change. The watcher gets a PendingIntent that relaunches the calling activity, and it is
 * removed on the main thread after 30 seconds. Failures to get the event dispatcher and errors
 * during initialisation are logged at debug level rather than thrown.
 */
package io.privonor.core.net;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import kotlin.Unit;

import io.privonor.logger.JoeLogger;
import io.privonor.logger.LogTag;
import io.privonor.sdk.PlaytimeInitialisationListener;
import io.privonor.sdk.internal.AppInfo;

public final class UsageAccessHelper {

    public static final LogTag tag = LogTags.playtimeTag;

    public UsageAccessHelper() {}

    public static void runUsageCheck(Context context) {
        // Hands execPermissionAllowedRequest to the provided executor's io method instead of
        // running it on the caller's thread.
        ExecutorProvider.executor.getValue().io(() -> execPermissionAllowedRequest(context));
    }

    /**
     * Returns null in place of Unit; exceptions from AppInfo.initialise are logged with their
     * message and not rethrown.
     */
    public static Unit execPermissionAllowedRequest(Context context) {
        try {
            AppInfo.initialise(context, (PlaytimeInitialisationListener) null);
        } catch (Exception e) {
            JoeLogger.Log log = LoggerHolder.logger.getValue().debug("execPermissionAllowedRequest exception");
            log.withData("message", e.getMessage());
            log.withTag(tag).log();
        }
        return null;
    }

    public final void openUsageSettings(Activity activity, PermissionCallback callback) {

        final Context context = activity.getApplicationContext();

        // If permission is already granted, it returns before any watcher, event or settings
        // screen is started.
        if (AppInfo.hasUsagePermission(context)) {
            return;
        }

        // Stays null if the lookup throws; the watcher then receives null and the start event is
        // skipped.
        PlaytimeEventDispatcher eventDispatcher = null;
        try {
            eventDispatcher = ServiceLocator.eventDispatcher.getValue();
        } catch (Exception e) {
            JoeLogger.Log log = LoggerHolder.logger.getValue().debug("Unable to get EventManager");
            log.withData("message", e.getMessage());
            log.withTag(tag).log();
        }

        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);

        // Reuses the activity's own intent, tagged with source usage_screen, so the pending intent
        // reopens this activity with NEW_TASK and CLEAR_TOP.
        Intent intent = activity.getIntent();
        intent.putExtra("source", "usage_screen");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with request code
        // 0, and FLAG_IMMUTABLE stops receivers from changing it.
        int pendingIntentFlags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;

        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, pendingIntentFlags);
        AppOpsManager.OnOpChangedListener watcher = new UsagePermissionWatcher(
                this, pendingIntent, eventDispatcher, context, callback, appOps);

        // The watcher is registered before the settings screen opens, so a change made there is
        // observed.
        appOps.startWatchingMode(
                AppOpsManager.OPSTR_GET_USAGE_STATS, context.getPackageName(), watcher);

        PlaytimeEventDispatcher finalEventDispatcher = eventDispatcher;
        if (finalEventDispatcher != null) {
            finalEventDispatcher.dispatchEvent(context,
                    new AnalyticsEvent("usage_permission_callback_watch_started", EventOrigin.USER), null);
        }

        // Stops watching after 30 000 ms, whether or not the permission changed.
        new Handler(Looper.getMainLooper()).postDelayed(() ->
                stopUsageWatch(appOps, watcher), 30 * 1000L);

        // Prompt user to enable Usage Access
        Intent settingsIntent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        // If this launch throws, the fallbacks try the generic usage-access screen, then
        // SubSettings, then security settings.
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        settingsIntent.setData(uri);
        try {
            activity.startActivity(settingsIntent);
        } catch (Throwable t) {
            try {
                activity.startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
                // The warning is logged only after the generic screen has opened.
                JoeLogger.Log log = LoggerHolder.logger.getValue().warn("Usage Permission Redirect Failed With PackageName");
                log.withTag(tag).withError(t).log();
            } catch (Throwable t2) {
                Intent intentSubSettings = new Intent();
                intentSubSettings.setComponent(new ComponentName("com.android.settings", "com.android.settings.SubSettings"));
                try {
                    activity.startActivity(intentSubSettings);
                } catch (Throwable t3) {
                    Intent intentSecuritySettings = new Intent();
                    intentSecuritySettings.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$SecuritySettingsActivity"));
                    // Not caught: a failure here propagates out of the method, and the watcher
                    // stays registered until the delayed stop.
                    activity.startActivity(intentSecuritySettings);
                }
            }
        }
    }

    public static void stopUsageWatch(
            AppOpsManager appOps, AppOpsManager.OnOpChangedListener watcher) {
        // Unregisters the watcher; it is called from the delayed main-thread post.
        appOps.stopWatchingMode(watcher);
    }

    public UsageAccessHelper(int i) {}
}
