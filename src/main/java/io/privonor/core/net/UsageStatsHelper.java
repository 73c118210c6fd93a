/*
 * Records the last use of a partner app and posts usage events. saveUsageRecord updates or creates
 * the app's CampaignRecord with the current time and source id, then persists it asynchronously.
 * sendEvent relies on the context captured by the constructor and runs an ActionCallback on the IO
 * executor.
 */
package io.privonor.core.net;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.Collections;

import app.tasks.ActionCallback;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class UsageStatsHelper {

    public static UsageStatsHelper instance;
    public static WeakReference<Context> contextRef;

    public UsageStatsHelper(Context context) {
        // Writes the static reference, so the most recently constructed instance decides which
        // context every sendEvent uses; the weak reference lets that context be collected.
        contextRef = new WeakReference<>(context);
    }

    public static Unit saveUsageRecord(Context context, String packageName, String sourceId) {
        AppDataStore.Companion provider = AppDataStore.Companion;
        CampaignRecord partnerApp = provider.getInstance(context).getPartnerApp(packageName);
        if (partnerApp == null) {
            partnerApp = new CampaignRecord();
            partnerApp.packageName = packageName;
        }

        partnerApp.lastUsedTime = System.currentTimeMillis();
        partnerApp.sourceId = sourceId;
        provider.getInstance(context).persistPartnerAppsAsync(Collections.singleton(partnerApp));
        return null;
    }

    public static void sendEvent(String event, String packageName) {
        Context context = contextRef.get();
        // Once the context has been collected, events are dropped without notice.
        if (context == null) {
            return;
        }
        ExecutorProvider.executor.getValue().io((Function0) new ActionCallback(
                context,
                packageName,
                event
        ));
    }
}
