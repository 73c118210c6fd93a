/*
 * Applies the usage values the backend returns for previously installed partner apps. Each package
 * in the AppUsages object that has a local record gets its usage set, and the updated records are
 * persisted asynchronously in one batch. Afterwards, or when the backend answers 404, the flag
 * "an" in the ConfigStore is set to true; other HTTP errors go to the base handler.
 */
package io.privonor.core.net;

import android.content.Context;

import io.privonor.logger.JoeLogger;
import io.privonor.sdk.internal.AppInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public final class PreviousAppUsagesHandler extends HttpResponseHandler {
    public final Context context;
    public final ConfigStore campaignStore;

    public PreviousAppUsagesHandler(Context context, ConfigStore campaignStore) {
        this.context = context;
        this.campaignStore = campaignStore;
    }

    @Override
    public final void logJsonObjectResponse(JSONObject json) {
        JoeLogger.Log log = ((JoeLogger) LoggerHolder.logger.getValue()).debug("JSONObject response");
        log.withData("response", json);
        log.withTag(AppInfo.logTag);
        log.log();
        JSONObject appUsagesJson = json.optJSONObject("AppUsages");
        // Without an AppUsages object the method returns before setting the "an" flag.
        if (appUsagesJson == null) {
            return;
        }

        AppDataStore db = AppDataStore.Companion.getInstance(context);

        List<CampaignRecord> persistedApps = new ArrayList<CampaignRecord>(appUsagesJson.length());
        Iterator<String> iterator = appUsagesJson.keys();
        while (iterator.hasNext()) {
            String packageName = iterator.next();
            // optLong gives 0 for a value that is missing or not a number, so such an entry stores
            // a usage of 0.
            long appUsage = appUsagesJson.optLong(packageName);
            CampaignRecord campaign = db.getPartnerApp(packageName);
            // Packages with no local record are skipped; no record is created here.
            if (campaign == null) {
                continue;
            }
            campaign.usage = appUsage;
            persistedApps.add(campaign);
        }
        db.persistPartnerAppsAsync(persistedApps);
        campaignStore.put("an", true);
        JoeLogger.Log doneLog = ((JoeLogger) LoggerHolder.logger.getValue())
                .debug("Requested data for previously installed apps");
        doneLog.withTag(AppInfo.logTag);
        doneLog.log();
    }

    @Override
    public final void onHttpError(HttpErrorException e) {
        // A 404 is logged as no usages for this user and still counts as done, because it sets the
        // same flag as a successful reply.
        if (e.statusCode == 404) {
            JoeLogger.Log log = ((JoeLogger) LoggerHolder.logger.getValue())
                    .warn("No usages for this user");
            log.withTag(AppInfo.logTag);
            log.withError(e);
            log.log();
            campaignStore.put("an", true);
            return;
        }
        super.onHttpError(e);
    }
}
