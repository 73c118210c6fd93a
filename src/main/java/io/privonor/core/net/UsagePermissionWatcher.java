/*
 * Watches for app-op changes and reacts once usage stats access is granted. Each change sends the
 * stored PendingIntent, then hands this watcher and its stored listener, context, callback and
 * AppOpsManager to a PermissionChangeTask run on the UI executor. handlePermissionChange reports
 * analytics events. When the op is usage stats and access is held, it notifies the callback, runs
 * the usage check, starts activity tracking and stops watching.
 */
package io.privonor.core.net;

import android.app.AppOpsManager;
import android.app.PendingIntent;
import android.content.Context;

import io.privonor.executor.JoExecutorScope;
import io.privonor.logger.JoeLogger;
import io.privonor.sdk.internal.AppInfo;

import permission.PermissionChangeTask;

public final class UsagePermissionWatcher implements AppOpsManager.OnOpChangedListener {

    public final UsageAccessHelper owner;
    public final PendingIntent intent;
    public final Context context;
    public final PlaytimeEventDispatcher eventListener;
    public final PermissionCallback permissionCallback;
    public final AppOpsManager appOps;

    public UsagePermissionWatcher(UsageAccessHelper owner, PendingIntent intent, PlaytimeEventDispatcher playtimeEventsListener, Context context, PermissionCallback permissionCallback, AppOpsManager appOps) {
        this.owner = owner;
        this.intent = intent;
        eventListener = playtimeEventsListener;
        this.context = context;
        this.permissionCallback = permissionCallback;
        this.appOps = appOps;
    }

    @Override
    public void onOpChanged(String op, String packageName) {
        try {
            // Sent on every op change, whatever the op, before any permission check; a cancelled
            // intent is logged as an error and processing continues.
            intent.send();
        } catch (PendingIntent.CanceledException e) {
            JoeLogger.Log log = ((JoeLogger) LoggerHolder.logger.getValue()).error("PendingIntent.CanceledException");
            log.withData("message", e.getMessage());
            log.withTag(UsageAccessHelper.tag);
            log.log();
        }
        // The permission check and its follow-up are deferred to the UI executor rather than run
        // inside this listener callback.
        PermissionChangeTask permissionChangeTask = new PermissionChangeTask(this,
                eventListener, context, op, permissionCallback, appOps);
        ((JoExecutorScope) ExecutorProvider.executor.getValue()).ui(permissionChangeTask);
    }

    /**
     * Reports the op change and, once usage stats access has been granted, notifies the callback,
     * runs the usage check and stops watching the op.
     *
     * @param eventListener      receives the analytics events, may be null
     * @param context            the android context object
     * @param op                 the changed op
     * @param permissionCallback notified when access has been granted, may be null
     * @param appOpsManager      used to stop watching the op
     */
    public kotlin.Unit handlePermissionChange(PlaytimeEventDispatcher eventListener, Context context,
                                         String op, PermissionCallback permissionCallback, AppOpsManager appOpsManager) {
        // The callback event is dispatched for every change, before the op and the permission are
        // checked.
        if (eventListener != null) {
            AnalyticsEvent analyticsEvent = new AnalyticsEvent("usage_permission_callback_called", EventOrigin.USER);
            eventListener.dispatchEvent(context, analyticsEvent);
        }
        // Changes to other ops, and usage-stats changes that leave access denied, stop here and
        // keep the watcher registered.
        if (!AppOpsManager.OPSTR_GET_USAGE_STATS.equals(op) || !AppInfo.hasUsagePermission(context)) {
            return null;
        }

        if (eventListener != null) {
            AnalyticsEvent analyticsEvent = new AnalyticsEvent("usage_permission_accepted", EventOrigin.USER);
            eventListener.dispatchEvent(context, analyticsEvent);
        }
        if (permissionCallback != null) {
            // A throwing callback is logged as a warning and does not stop the steps below.
            try {
                permissionCallback.onAccepted();
            } catch (Exception e) {
                JoeLogger.Log log = ((JoeLogger) LoggerHolder.logger.getValue())
                        .warn("UsagePermissionStatusListener exception " + e.getMessage());
                log.withTag(UsageAccessHelper.tag);
                log.log();
            }
        }
        // Runs the usage check first, then tracking, then unregisters; stopWatchingMode on this
        // listener ends further onOpChanged calls for this watcher.
        UsageAccessHelper.runUsageCheck(context);
        AppActivityTracker.startAppActivityTracking(context);
        appOpsManager.stopWatchingMode(this);
        return null;
    }
}
