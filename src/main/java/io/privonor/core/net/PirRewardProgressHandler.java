/*
 * Processes the PIR reward progress reply. It reads the currency settings from the client's
 * preferences, builds a PartnerAppReward for each entry of the Apps array, and shows an
 * event-based reward notification for each app that has a matching local partner record. The
 * notified packages are then marked in AppDataStore in a single call. Non-object replies and HTTP
 * errors are only logged, and any exception during processing is logged and ends the run.
 */
package io.privonor.core.net;

import android.content.Context;

import io.privonor.logger.JoeLogger;
import com.pelvotec.R;
import io.privonor.sdk.internal.AppInfo;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import util.BundleUtils;

/**
 * Handles the PIR reward progress response and shows a reward notification for every known partner app in it.
 */
public final class PirRewardProgressHandler extends HttpResponseHandler {

    public final BackendRequestClient campaignStore;

    public final Context context;

    public PirRewardProgressHandler(BackendRequestClient campaignStore, Context context) {
        this.campaignStore = campaignStore;
        this.context = context;
    }

    /**
     * Only logs; the error message is built from the prefix, the status code and a closing
     * parenthesis.
     */
    @Override
    public final void onHttpError(final HttpStatusException httpStatusException) {
        JoeLogger.Log log = ((JoeLogger) LoggerHolder.logger.getValue())
                 .warn("Network error while retrieving PIR reward progress");
        log.withTag(BackendRequestClient.logTag);
        log.withError(new ApiException(httpStatusException,
                BundleUtils.appendIntAndString(
                        new StringBuilder(
                                "A server error occurred (HTTP "),
                        httpStatusException.statusCode,
                        ")")));
        log.log();
    }

    @Override
    public final void logStringResponse(String response) {
        JoeLogger.Log log = ((JoeLogger) LoggerHolder.logger.getValue())
                 .warn("Received a raw string response where a JSON object was expected");
        log.withData("response", response);
        log.withTag(BackendRequestClient.logTag);
        log.log();
    }

    @Override
    public final void logJsonArrayResponse(JSONArray json) {
        JoeLogger.Log log = ((JoeLogger) LoggerHolder.logger.getValue())
                 .warn("Received a JSON array response where a JSON object was expected");
        log.withData(AppInfo.toLogData(new Object[]{"response", json}));
        log.withTag(BackendRequestClient.logTag);
        log.log();
    }

    @Override
    public final void logJsonObjectResponse(JSONObject json) {
        try {
            // When these config entries are unset, the currency name falls back to "rewards" and
            // cash display falls back to off.
            String rewardCurrency = (String) campaignStore.preferences.get("config_Currency", String.class, "rewards");
            boolean showAsEuro = (boolean) campaignStore.preferences.get("config_IsCashCurrency", Boolean.class, false);
            //Only Event Based notification is this case
            RewardNotification rewardNotification = new RewardNotification(NotificationType.EVENT_BASED);
            rewardNotification.currency = rewardCurrency;

            JoeLogger.Log log = ((JoeLogger) LoggerHolder.logger.getValue()).debug("JSONObject");
            log.withData(AppInfo.toLogData(new Object[]{"response", json}));
            log.withTag(BackendRequestClient.logTag);
            log.log();
            JSONArray jsonApps = json.optJSONArray("Apps");

            List<PartnerAppReward> partnerApps = new ArrayList<>();
            // A missing Apps array leaves the list empty, so no notification is shown and an empty
            // set is marked below.
            if (jsonApps != null) {
                for (int i = 0, len = jsonApps.length(); i < len; i++) {
                    // getJSONObject throws for an element that is not an object, which jumps to
                    // the catch before any notification is shown or any package is marked.
                    partnerApps.add(new PartnerAppReward(jsonApps.getJSONObject(i)));
                }
            }

            final Set<String> packageNamesToMarkAsSeen = new HashSet<>();
            for (PartnerAppReward partnerApp : partnerApps) {
                PartnerAppUsage partnerAppUsage = AppDataStore.Companion.getInstance(context).getPartnerApp(partnerApp.id);
                // Apps with no local record, or whose record has no id, are logged and skipped,
                // and they are not added to the set marked below.
                if (partnerAppUsage == null || partnerAppUsage.id == null) {
                    JoeLogger.Log warnLog = ((JoeLogger) LoggerHolder.logger.getValue())
                             .warn("Could not retrieve partner app for showing notification");
                    warnLog.withData("appID", partnerApp.id);
                    warnLog.withTag(BackendRequestClient.logTag);
                    warnLog.log();
                    continue;
                }
                packageNamesToMarkAsSeen.add(partnerApp.id);
                String reward;
                if (showAsEuro) {
                    Locale locale = AppInfo.getLocale(context);
                    // The cast applies before the division, so the division is done in floating
                    // point: an amount of 250 becomes 2.5, not 2.
                    double convertedReward = (double) partnerApp.amount / 100;
                    final DecimalFormat df = (DecimalFormat) NumberFormat.getCurrencyInstance(locale);
                    DecimalFormatSymbols symbols = df.getDecimalFormatSymbols();
                    // Blanking the currency symbol keeps the locale's separators and fraction
                    // digits, so 2.5 prints as 2.50 in a US locale.
                    symbols.setCurrencySymbol("");
                    df.setDecimalFormatSymbols(symbols);
                    reward = df.format(convertedReward);
                } else {
                    // Non-cash amounts are shown as the raw number, so 250 stays 250.
                    reward = String.valueOf(partnerApp.amount);
                }
                rewardNotification.rewardAmount = reward;
                rewardNotification.imageUrl = partnerApp.icon;
                rewardNotification.packageName = partnerApp.id;
                rewardNotification.text =
                        context.getResources().getString(R.string.pir_reward_notification_text);
                RewardNotificationHelper.displayRewardNotification(context, rewardNotification);
            }

            // Marking happens once, after the loop, so an exception while displaying any
            // notification leaves every app in this reply unmarked.
            AppDataStore.Companion.getInstance(context).markPackagesNotified(packageNamesToMarkAsSeen);

        } catch (Exception e) {
            JoeLogger.Log log = ((JoeLogger) LoggerHolder.logger.getValue())
                     .warn("Exception while parsing PIR Reward Progress Response.");
            log.withError(e);
            log.withTag(BackendRequestClient.logTag);
            log.log();
        }
    }
}
