/*
 * Rebuilds local partner app records and reward levels from the backend's list of previously
 * installed apps. For each package key in Apps it loads or creates a PartnerAppUsage, overwrites
 * its title, install date and flags, and turns that package's RewardConfigs entry into
 * VersionedItem reward levels, calling updateSecondsAsync when levels exist. Records and levels
 * are persisted only after the loop, so one bad entry aborts both batches, although
 * updateSecondsAsync calls already made for earlier packages stand.
 */
package io.privonor.core.net;

import android.content.Context;

import com.pelvotec.component.web.HelperUtil;

import io.privonor.logger.JoeLogger;
import io.privonor.logger.LogTag;
import io.privonor.sdk.internal.AppInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PreviouslyInstalledAppsHandler extends HttpResponseHandler {
    public final Context context;

    public PreviouslyInstalledAppsHandler(Context context) {
        this.context = context;
    }

    @Override
    public final void logJsonObjectResponse(JSONObject json) {
        JoeLogger.Log log = ((JoeLogger) LoggerHolder.logger.getValue()).debug("JSONObject response");
        log.withData("response", json);
        log.withTag(AppInfo.logTag);
        log.log();

        Set<String> packageNames = new HashSet<>();
        try {
            long startTime = System.currentTimeMillis();

            JSONObject appsJson = json.optJSONObject("Apps");
            JSONObject rewardsJson = json.optJSONObject("RewardConfigs");
            // Both objects must be present; if either one is missing, nothing is processed beyond
            // logging the reply.
            if (appsJson != null && rewardsJson != null) {
                AppDataStore db = AppDataStore.Companion.getInstance(context);

                List<PartnerAppUsage> partnerApps = new ArrayList<>();
                List<VersionedItem> partnerAppSeconds = new ArrayList<>();

                Iterator<String> iterator = appsJson.keys();
                while (iterator.hasNext()) {
                    String packageName = iterator.next();
                    JSONObject appJson = appsJson.getJSONObject(packageName);
                    PartnerAppUsage partnerApp = db.getPartnerApp(packageName);
                    // Only newly created records take their CampaignType from the reply; an
                    // existing record keeps its campaign type and any stored field not set below.
                    if (partnerApp == null) {
                        partnerApp = new PartnerAppUsage(0);
                        packageNames.add(packageName);
                        partnerApp.campaignType = appJson.optString("CampaignType");
                    }
                    partnerApp.id = packageName;
                    partnerApp.name = appJson.getString("AppTitle");
                    partnerApp.isPrivonor = true;
                    partnerApp.hideEngagementNotification = appJson.optBoolean("HideEngagementNotification");
                    // getString throws when AppTitle or InstalledAt is missing, which ends the
                    // whole loop in the catch below.
                    partnerApp.installDate = AppInfo.parseDate(appJson.getString("InstalledAt")).getTime();

                    JSONArray rewardItems = rewardsJson.optJSONArray(packageName);
                    // An app with no reward array is added to partnerApps without reward levels.
                    if (rewardItems == null) {
                        partnerApps.add(partnerApp);
                        continue;
                    }
                    // Holds the highest Level among the reward items, with -1 meaning none; for
                    // example, levels 1, 3 and 2 give 3, which is the value updateSecondsAsync
                    // receives.
                    int maxSeconds = -1;
                    for (int i = 0; i < rewardItems.length(); i++) {
                        JSONObject rewardItem = rewardItems.optJSONObject(i);
                        VersionedItem rewardLevel = new VersionedItem(0);

                        rewardLevel.appId = packageName;
                        rewardLevel.level = rewardItem.optInt("Level");
                        rewardLevel.seconds = rewardItem.optLong("Seconds");
                        rewardLevel.coins = rewardItem.optLong("Coins");
                        rewardLevel.currency = rewardItem.optString("Currency");

                        if (rewardLevel.level > maxSeconds) {
                            maxSeconds = rewardLevel.level;
                        }

                        partnerAppSeconds.add(rewardLevel);
                    }

                    // An empty reward array leaves the value at -1, so no update is made, but the
                    // app is still kept.
                    if (maxSeconds > -1) {
                        db.updateSecondsAsync(packageName, maxSeconds);
                    }

                    partnerApps.add(partnerApp);
                }
                // Records and reward levels are saved as two separate asynchronous batches; the
                // counts logged below are of the items queued for saving.
                db.persistPartnerAppsAsync(partnerApps);
                db.saveRewardLevelsAsync(partnerAppSeconds);

                long duration = System.currentTimeMillis() - startTime;
                JoeLogger.Log doneLog = ((JoeLogger) LoggerHolder.logger.getValue())
                        .debug("Created previously installed campaigns");
                doneLog.withData("campaignCount", partnerApps.size());
                doneLog.withData("rewardLevelCount", partnerAppSeconds.size());
                doneLog.withData("durationMs", duration);
                doneLog.withTag(AppInfo.logTag);
                doneLog.log();
            }
        } catch (Exception e) {
            HelperUtil.logError(
                ((JoeLogger) LoggerHolder.logger.getValue()).warn(
                        "Error processing previously installed apps"),
                new LogTag[]{AppInfo.logTag},
                e);
        }
    }
}
