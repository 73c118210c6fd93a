package io.privonor.core.net;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;

import com.pelvotec.component.web.HelperUtil;

import io.privonor.logger.JoeLogger;
import io.privonor.logger.LogTag;
import io.privonor.sdk.internal.AppInfo;

import java.util.TreeSet;
import java.util.concurrent.ConcurrentLinkedQueue;

import xg.TextFormatter;

/**
 * Turns system usage events recorded since the stored tracking start into per-app foreground
 * intervals and stores them.
 */
public final class PrizeStatus extends UsageTrackerBase {

    public static final LogTag logTag = LogTags.playtimeTag;

    // Event types assigned to parsed usage events
    private static final int IGNORE = 1;
    private static final int MOVE_TO_BACKGROUND_ANY = 2;
    private static final int MOVE_TO_BACKGROUND_SPECIFIC = 3;
    private static final int MOVE_TO_FOREGROUND = 4;
    private static final int MOVE_TO_FOREGROUND_ALLOW_CONTINUE = 5;

    /**
     * The int constructor ignores its argument; both constructors pass 0 to the base class.
     */
    public PrizeStatus() {
        super(0);
    }

    public PrizeStatus(int i) {
        super(0);
    }

    /**
     * Returns without collecting when usage-access permission is missing or the session cannot be
     * acquired; any exception is logged and reported rather than thrown.
     */
    public final void collectUsage(Context context) {
        if (!AppInfo.hasUsagePermission(context)) {
            JoeLogger.Log n = ((JoeLogger) LoggerHolder.INSTANCE.getValue()).warn("Not collecting usage, Permission not accepted");
            n.withTag(logTag);
            n.log();
            return;
        }

        final Context appContext = context.getApplicationContext();

        PrivonorSEM appSession = SessionFactory.create((PreferenceStore) ConfigStore.INSTANCE.getValue());
        try {
            // The session is released in the finally block even when this early return is taken.
            if (!tryAcquire(appSession)) return;

            JoeLogger.Log o = ((JoeLogger) LoggerHolder.INSTANCE.getValue()).debug("Checking Installed Apps before Usage Collection");
            o.withTag(logTag);
            o.log();

            // only the first queued context starts processing
            ConcurrentLinkedQueue pendingContexts = PendingContexts.queue;
            pendingContexts.add(appContext);
            // A size of one means this context is the only one queued, so no other call is already
            // draining the queue.
            if (pendingContexts.size() <= 1) {
                PendingContexts.processQueue(appContext);
            }

            UsageEvents usageEvents = queryUsageEvents(appContext);
            if(usageEvents == null || !usageEvents.hasNextEvent()){
                JoeLogger.Log p = ((JoeLogger) LoggerHolder.INSTANCE.getValue()).warn("USM#queryEvents is null or usage manager returned no events. events == null: " + (usageEvents == null));
                p.withTag(logTag);
                p.log();
                return;
            }

            TreeSet<AppHistoryEvent> appHistoryEvents = parseUsageEvents(usageEvents);
            // With no relevant events, intervals are still aggregated and stored, which yields an
            // empty set.
            if (!appHistoryEvents.isEmpty()) {
                AppHistoryEvent lastEvent = appHistoryEvents.last();

                boolean isInValidApp = true;

                String foregroundPackage = PackageStateHelper.getForegroundPackage(appContext);
                // Collection goes ahead only when no installed app can be shown to be in the
                // foreground. If the last event is a foreground move, the decision rests on
                // whether its package is installed.
                if (foregroundPackage == null || !isAppInstalled(appContext, foregroundPackage)) {
                    int type = lastEvent.eventType;
                    if (type != MOVE_TO_FOREGROUND && type != MOVE_TO_FOREGROUND_ALLOW_CONTINUE) {
                        isInValidApp = false;
                    } else {
                        isInValidApp = isAppInstalled(appContext, lastEvent.packageName);
                    }
                }

                // An installed app still counts as in use, so collection is skipped until it
                // leaves the foreground.
                if (isInValidApp) {
                    return;
                }
            }

            storeIntervals(appContext, aggregateIntervals(appHistoryEvents));
        } catch (Exception ex) {
            JoeLogger.Log i2 = ((JoeLogger) LoggerHolder.INSTANCE.getValue()).warn("Caught Unhandled Exception During Usage Collection");
            i2.withTag(logTag);
            i2.withError(ex);
            i2.log();

            ErrorHandler errorHandler = new ErrorHandler("usage-collection");
            errorHandler.message = "Exception in Cumulative App Tracker";
            errorHandler.exception = ex;
            errorHandler.send();
        } finally {
            if (appSession != null) {
                appSession.release((PreferenceStore) ConfigStore.INSTANCE.getValue());
            }
        }
    }


    /**
     * Returns null when the service is missing, no tracking start is stored under "bg", or the
     * query throws; callers must handle null.
     */
    public static UsageEvents queryUsageEvents(Context context) {
        try {
            final UsageStatsManager usageStats = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
            if (usageStats == null) {
                JoeLogger.Log k = ((JoeLogger) LoggerHolder.INSTANCE.getValue()).warn("Context#getSystemService(Context.USAGE_STATS_SERVICE) returned null");
                k.withTag(logTag);
                k.log();
                return null;
            }
            final long currentTimeMillis = System.currentTimeMillis();
            PreferenceStore config = (PreferenceStore) ConfigStore.INSTANCE.getValue();
            // tracking start time
            long lastTracked = config.preferences.get("bg", 0L);
            // A stored value of 0 means tracking never started, so the query is skipped.
            if (lastTracked == 0) {
                JoeLogger.Log l = ((JoeLogger) LoggerHolder.INSTANCE.getValue()).error("Tracking Start Time is 0, returning null");
                l.withTag(logTag);
                l.log();
                return null;
            }
            JoeLogger.Log r = ((JoeLogger) LoggerHolder.INSTANCE.getValue()).debug("retrieveSystemUsageEvents: Usage Tracking Start time: " + AppInfo.formatTimestamp(lastTracked));
            r.withTag(logTag);
            r.log();

            return usageStats.queryEvents(lastTracked, currentTimeMillis);
        } catch (Exception ex) {
            JoeLogger.Log m = ((JoeLogger) LoggerHolder.INSTANCE.getValue()).error("Caught Exception When Retrieving Usage Events");
            HelperUtil.logError(m, new LogTag[]{logTag}, ex);
            return null;
        }
    }

    /**
     * Events come back sorted by AppHistoryEvent ordering, and the TreeSet drops any event that
     * compares equal to one already added. Events without a package name and events mapped to
     * IGNORE are left out.
     */
    public static TreeSet<AppHistoryEvent> parseUsageEvents(UsageEvents usageEvents) {
        // One Event instance is reused, so every field has to be copied out before the next
        // getNextEvent call.
        UsageEvents.Event event = new UsageEvents.Event();
        final TreeSet<AppHistoryEvent> set = new TreeSet<>();
        while (usageEvents.hasNextEvent()) {
            boolean hasNextEvent = usageEvents.getNextEvent(event);
            if (!hasNextEvent) {
                JoeLogger.Log t = ((JoeLogger) LoggerHolder.INSTANCE.getValue()).warn("UsageEvents#hasNextEvent returned null");
                t.withTag(logTag);
                t.log();
                return set;
            }
            String packageName = event.getPackageName();
            if (packageName == null || packageName.isEmpty()) {
                JoeLogger.Log u = ((JoeLogger) LoggerHolder.INSTANCE.getValue()).warn("Package name unset.");
                u.withTag(logTag);
                u.withError(new Exception("Package name unset."));
                u.log();
                continue;
            }
            String activityName = event.getClassName();
            long timeStampMillis = event.getTimeStamp();
            int type = inferAppUsageEventType(event);
            int systemEventType = event.getEventType();
            String eventName;
            switch (systemEventType) {
            case 0:
                eventName = "NONE";
                break;
            case 1:
                eventName = "MOVE_TO_FOREGROUND";
                break;
            case 2:
                eventName = "ACTIVITY_PAUSED";
                break;
            case 3:
                eventName = "END_OF_DAY";
                break;
            case 4:
                eventName = "CONTINUE_PREVIOUS_DAY";
                break;
            case 5:
                eventName = "CONFIGURATION_CHANGE";
                break;
            case 6:
                eventName = "SYSTEM_INTERACTION";
                break;
            case 7:
                eventName = "USER_INTERACTION";
                break;
            case 8:
                eventName = "SHORTCUT_INVOCATION";
                break;
            case 9:
                eventName = "CHOOSER_ACTION";
                break;
            case 10:
                eventName = "NOTIFICATION_SEEN";
                break;
            case 11:
                eventName = "STANDBY_BUCKET_CHANGED";
                break;
            case 12:
                eventName = "NOTIFICATION_INTERRUPTION";
                break;
            case 13:
                eventName = "SLICE_PINNED_PRIV";
                break;
            case 14:
                eventName = "SLICE_PINNED";
                break;
            case 15:
                eventName = "SCREEN_INTERACTIVE";
                break;
            case 16:
                eventName = "SCREEN_NON_INTERACTIVE";
                break;
            case 17:
                eventName = "KEYGUARD_SHOWN";
                break;
            case 18:
                eventName = "KEYGUARD_HIDDEN";
                break;
            case 19:
                eventName = "FOREGROUND_SERVICE_START";
                break;
            case 20:
                eventName = "FOREGROUND_SERVICE_STOP";
                break;
            case 21:
                eventName = "CONTINUING_FOREGROUND_SERVICE";
                break;
            case 22:
                eventName = "ROLLOVER_FOREGROUND_SERVICE";
                break;
            case 23:
                eventName = "ACTIVITY_STOPPED";
                break;
            case 24:
                eventName = "ACTIVITY_DESTROYED";
                break;
            case 25:
                eventName = "FLUSH_TO_DISK";
                break;
            case 26:
                eventName = "DEVICE_SHUTDOWN";
                break;
            case 27:
                eventName = "DEVICE_STARTUP";
                break;
            case 28:
                eventName = "USER_UNLOCKED";
                break;
            case 29:
                eventName = "USER_STOPPED";
                break;
            case 30:
                eventName = "LOCUS_ID_SET";
                break;
            default:
                // Event codes above 30 are kept and labelled with their number, for example
                // "unknown (31)".
                eventName = TextFormatter.surround(systemEventType, "unknown (", ")");
                break;
            }
            if (type != IGNORE) {
                set.add(new AppHistoryEvent(packageName, timeStampMillis, type, eventName, activityName));
            }
        }
        return set;
    }

    /**
     * Maps system event codes onto the tracker's event types. Codes that end every app's session
     * close the open interval whatever the package; activity-level codes close it only when
     * package and activity match.
     */
    private static int inferAppUsageEventType(UsageEvents.Event foregroundEvent) {
        switch (foregroundEvent.getEventType()) {
        case 16: // SCREEN_NON_INTERACTIVE
        case 17: // KEYGUARD_SHOWN
        case 26: // DEVICE_SHUTDOWN
        case 27: // DEVICE_STARTUP
        case 29: // USER_STOPPED
            return MOVE_TO_BACKGROUND_ANY;
        case 2: // ACTIVITY_PAUSED
        case 3: // END_OF_DAY
        case 23: // ACTIVITY_STOPPED
        case 24: // ACTIVITY_DESTROYED
            return MOVE_TO_BACKGROUND_SPECIFIC;
        // MOVE_TO_FOREGROUND_ALLOW_CONTINUE is never returned here, so parsed events never carry
        // that type.
        case 1: // MOVE_TO_FOREGROUND
        case 4: // CONTINUE_PREVIOUS_DAY
        case 28: // USER_UNLOCKED
            return MOVE_TO_FOREGROUND;
        default:
            return IGNORE;
        }
    }

    // Builds foreground intervals from the sorted usage events
    public static TreeSet<AppActivityLogEntry> aggregateIntervals(TreeSet<AppHistoryEvent> appHistoryEvents) {
        final TreeSet<AppActivityLogEntry> set = new TreeSet<>();
        if (appHistoryEvents.isEmpty()) {
            return set;
        }
        AppActivityLogEntry entry = null;
        for (AppHistoryEvent appEvent : appHistoryEvents) {
            int type = appEvent.eventType;
            // Only IGNORE can reach this branch, because parseUsageEvents filters it out earlier;
            // its default case is reachable only through an unknown type.
            if (type != MOVE_TO_FOREGROUND && type != MOVE_TO_FOREGROUND_ALLOW_CONTINUE
                    && type != MOVE_TO_BACKGROUND_ANY && type != MOVE_TO_BACKGROUND_SPECIFIC) {
                String typeName;
                switch (appEvent.eventType) {
                case IGNORE:
                    typeName = "IGNORE";
                    break;
                case MOVE_TO_BACKGROUND_ANY:
                    typeName = "APP_TO_BACKGROUND_ANY";
                    break;
                case MOVE_TO_BACKGROUND_SPECIFIC:
                    typeName = "APP_TO_BACKGROUND_MATCH_PACKAGE";
                    break;
                case MOVE_TO_FOREGROUND:
                    typeName = "APP_TO_FOREGROUND";
                    break;
                case MOVE_TO_FOREGROUND_ALLOW_CONTINUE:
                    typeName = "APP_TO_FOREGROUND_NO_CLOSE";
                    break;
                default:
                    throw new NullPointerException();
                }
                JoeLogger.Log a = ((JoeLogger) LoggerHolder.INSTANCE.getValue()).warn("Found Expected Event Type '" + typeName + "' while Aggregating Usage Intervals");
                a.withTag(logTag);
                a.log();
            } else if (entry == null && (type == MOVE_TO_FOREGROUND || type == MOVE_TO_FOREGROUND_ALLOW_CONTINUE)) {
                entry = new AppActivityLogEntry(appEvent.packageName, appEvent.activityName, appEvent.timestampMillis);
            } else if (entry != null && type == MOVE_TO_FOREGROUND_ALLOW_CONTINUE) {
                if (entry.isValidInterval()) {
                    set.add(entry);
                } else if (entry.start > entry.stop) {
                    logWarning(null, "Skipped Usage Entry with Stop < Start");
                }
                entry = new AppActivityLogEntry(appEvent.packageName, appEvent.activityName, appEvent.timestampMillis);
            } else if (entry != null && type == MOVE_TO_FOREGROUND) {
                entry.stop = appEvent.timestampMillis;
                if (!appEvent.packageName.equals(entry.packageName)) {
                    if (entry.isValidInterval()) {
                        set.add(entry);
                    } else if (entry.start > entry.stop) {
                        logWarning(null, "Skipped Usage Entry with Stop < Start");
                    }
                    entry = new AppActivityLogEntry(appEvent.packageName, appEvent.activityName, appEvent.timestampMillis);
                }
            } else if (entry != null && (type == MOVE_TO_BACKGROUND_ANY || (AppInfo.areEqual(appEvent.packageName, entry.packageName) && AppInfo.areEqual(appEvent.activityName, entry.activityName)))) {
                entry.stop = appEvent.timestampMillis;
                if (entry.isValidInterval()) {
                    set.add(entry);
                } else if (entry.start > entry.stop) {
                    logWarning(null, "Skipped Usage Entry with Stop < Start");
                }
                // With entry cleared, the next foreground event starts a fresh interval. An
                // interval still open after the last event is never stored.
                entry = null;
            }
        }
        return set;
    }
}
