/*
 * Merges a backend JSON response into the locally stored partner apps, then passes the response
 * object on to the callback. Every stored app is first set inactive, and only apps named under
 * "Apps" are reactivated, taking their ClickUUID. Any app whose click UUID appears in
 * "RejectedClicks" is then cleared and set inactive. Nonzero timestamps from the given clicks
 * overwrite the matching apps' seconds before the apps are persisted, ClickSyncHelper.sync runs
 * and the clicks are passed for deletion.
 */
package io.privonor.core.net;

import android.content.Context;

import io.privonor.logger.JoeLogger;
import io.privonor.sdk.internal.AppInfo;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AppsResponseListener extends HttpResponseHandler {

    public final ResponseCallback callback;
    public final Context context;
    /**
     * This is a raw collection, and each element is cast to CachedItem below, so an element of any
     * other type throws ClassCastException.
     */
    public final Collection clicks;

    public AppsResponseListener(Context context, ResponseCallback callback, Collection clicks) {
        this.callback = callback;
        this.context = context;
        this.clicks = clicks;
    }

    /**
     * Marks the partner apps from the response as active, drops rejected clicks, saves the apps
     * and passes the response on to the callback.
     */
    @Override
    public final void logJsonObjectResponse(JSONObject jasonObject) {
        JoeLogger.Log log = ((JoeLogger) LoggerHolder.logger.getValue()).debug("JSONObject");
        log.withData(
                AppInfo.toLogData(
                        "response",
                        jasonObject));
        log.withTag(BackendRequestClient.logTag);
        log.log();
        final JSONObject apps = jasonObject.optJSONObject("Apps");
        final JSONArray rejectedClicks = jasonObject.optJSONArray("RejectedClicks");

        // When "RejectedClicks" is absent, this set stays empty and no app is deactivated for
        // rejection.
        final Set<String> rejectedClicksUuidSet = new HashSet<>();
        if (rejectedClicks != null) {
            for (int i = 0; i < rejectedClicks.length(); i++) {
                rejectedClicksUuidSet.add(rejectedClicks.optString(i));
            }
        }
        // When there is no "Apps" object, nothing is reset or stored and the response is forwarded
        // unchanged.
        if (null == apps) {
            this.callback.onResponse(jasonObject);
            return;
        }

        final Map<String, CampaignRecord> ipaMap =
                AppDataStore.Companion.getInstance(context).getAllPartnerApps();
        // Resetting first makes every stored app that is missing from this response end up
        // inactive.
        for (final CampaignRecord ipa : ipaMap.values()) {
            ipa.active = false;
        }
        final Iterator<String> j = apps.keys();
        for (; j.hasNext(); ) {
            final String partnerAppPackageName = j.next();
            final CampaignRecord ipa = ipaMap.get(partnerAppPackageName);
            if (ipa == null) {
                continue;
            }
            ipa.active = true;
            final JSONObject appInfo = apps.optJSONObject(partnerAppPackageName);
            // If the entry is not an object, the app is still activated but keeps its earlier
            // clickUuid.
            if (null != appInfo) {
                ipa.clickUuid = appInfo.optString("ClickUUID");
            }
            ipaMap.put(ipa.packageName, ipa);
        }

        // This runs after activation, so a rejected click overrides a reactivation from "Apps".
        for (CampaignRecord campaignRecord : ipaMap.values()) {
            final String clickUuid = campaignRecord.clickUuid;
            if (null != clickUuid && rejectedClicksUuidSet.contains(clickUuid)) {
                campaignRecord.clickUuid = "";
                campaignRecord.active = false;
            }
        }

        for (Object c : clicks) {
            CachedItem item = (CachedItem) c;
            String cPackage = item.key;
            if (ipaMap.containsKey(cPackage)) {
                long cSeconds = item.timestamp;
                CampaignRecord ipa = ipaMap.get(cPackage);
                // A zero timestamp counts as absent and keeps the stored seconds.
                if (ipa != null && cSeconds != 0) {
                    ipa.seconds = cSeconds;
                }
            }
        }

        final Context context = this.context;
        AppDataStore.Companion.getInstance(context).persistPartnerAppsAsync(ipaMap.values());
        ClickSyncHelper.sync(this.context);

        AppDataStore.Companion.getInstance(this.context).deletePartnerAppsAsync(clicks);
        this.callback.onResponse(jasonObject);
    }
}
