/*
 * Handles the backend's reply to submitted app usage by updating each partner app's record and
 * telling the user about earned rewards. A JSON response is handed to the IO executor, where
 * handleUsageResponse walks the AppUsages map of package name to usage milliseconds. For each app
 * it compares stored and reported usage through AppDataStore reward levels, posts notifications or
 * reward updates, stores the new usage and syncs clicks. Updated records are persisted together,
 * the processing time is saved under "bg", and the store is cleaned up at the end.
 */
package io.privonor.core.net

import android.content.Context
import io.privonor.logger.JoeLogger
import io.privonor.logger.LogTag
import io.privonor.sdk.internal.AppInfo
import java.text.DecimalFormat
import java.text.NumberFormat
import org.json.JSONObject

internal class UsageResponseHandler(
    private val context: Context,
    tag: String?
) : HttpResponseHandler() {

    /**
     * Work runs on the IO executor, so this returns before any record is updated.
     */
    override fun logJsonObjectResponse(response: JSONObject) {
        ExecutorProvider.executor.value.io { handleUsageResponse(context, response) }
    }

    override fun onHttpError(e: HttpErrorException) {
        super.onHttpError(e)
        throw NullPointerException()
    }

    companion object {

        /**
         * Any exception inside is logged and reported with the full response text instead of
         * propagating to the caller.
         */
        private fun handleUsageResponse(context: Context, response: JSONObject) {
            val tag: LogTag = UsageTrackerBase.logTag
            try {
                LoggerHolder.logger.value.debug("handleUsageResponse")
                    .withData("response", response).withTag(tag).log()

                // Both sections are optional. A missing Notification means no push message is
                // posted, while a missing AppUsages ends processing before any record is touched
                // or "bg" is written.
                val appUsages = response.optJSONObject("AppUsages")
                val notificationJson = response.optJSONObject("Notification")
                val notification: PushMessage? =
                    if (notificationJson != null)
                        PushMessage(notificationJson)
                    else null

                if (appUsages == null) {
                    return
                }

                // Sized for every reported app, but apps without a stored record and apps hitting
                // the backend-below-frontend branch are never added.
                val updatedApps: ArrayList<CampaignRecord> = ArrayList(appUsages.length())

                val store: AppDataStore = AppDataStore.getInstance(context)
                val appPackageNameIterator = appUsages.keys()
                while (appPackageNameIterator.hasNext()) {
                    val appPackageName = appPackageNameIterator.next()
                    // optLong yields 0 when a value is missing or not numeric, which is then
                    // treated as zero usage.
                    val usageMs: Long = appUsages.optLong(appPackageName)

                    // An unknown package gets an error report listing the stored keys and is
                    // skipped, without affecting the other apps.
                    val record: CampaignRecord? = store.getPartnerApp(appPackageName)
                    if (record == null) {
                        ErrorReport("usage-collection")
                            .setDescription("Could not find partner app after sending usage " + UsageTrackerBase.joinMapKeys(
                                context
                            ))
                            .putExtra("PartnerAppPackageName", appPackageName)
                            .putExtra("Usage", usageMs)
                            .send()
                        continue
                    } else {
                        LoggerHolder.logger.value
                            .trace("One USAGE collection submitted")
                            .withData("appPackageName", appPackageName)
                            .withTag(UsageTrackerBase.logTag).log()
                    }

                    // Reward levels are looked up by whole seconds, so usage is integer-divided by
                    // 1000: both 59,000 ms and 59,999 ms map to 59 s.
                    val previousRewardedUsageMs: Long = record.usage
                    val previousRewardLevel: VersionedItem? = store.getRewardLevelForSeconds(
                        appPackageName,
                        previousRewardedUsageMs / 1000
                    )
                    val currentRewardLevel: VersionedItem? = store.getRewardLevelForSeconds(
                        appPackageName,
                        usageMs / 1000
                    )
                    val configStore: ConfigStore =
                        ServiceLocator.getConfigStore() as ConfigStore

                    // Stays 0 unless repeat rewards at the maximum level apply, and it is shown
                    // only when the level did not change.
                    var repeatRewardMs: Long = 0

                    // Repeat rewards are computed only when config_RepeatMaxLevel is true and the
                    // current usage sits on the app's maximum level.
                    if (currentRewardLevel != null && configStore.getValue(
                            "config_RepeatMaxLevel",
                            Boolean::class.java,
                            false
                        )!!
                    ) {
                        val maxRewardLevel: VersionedItem? =
                            store.getMaxRewardLevel(appPackageName)
                        if (maxRewardLevel != null && currentRewardLevel.equals(maxRewardLevel)) {
                            // A missing previous level counts as priority 0, as it does for
                            // the level comparison below.
                            val previousTotalSeconds: Long =
                                store.getSumSecondsUpToLevel(
                                    appPackageName,
                                    previousRewardLevel?.priority ?: 0
                                )
                            val todayTotalSeconds: Long =
                                store.getSumSecondsUpToLevel(
                                    appPackageName,
                                    maxRewardLevel.priority
                                )

                            // Counts the seconds of new usage beyond what climbing from the
                            // previous level to the max level already covers. For example, usage
                            // rising from 100 s to 700 s with level sums 100 and 400 gives 700 -
                            // 100 - (400 - 100) = 300. When both usages already sit at the max
                            // level, the two sums are equal and only the 600 s of growth remains.
                            val remainingSeconds: Long =
                                (usageMs / 1000) - (previousRewardedUsageMs / 1000) - (todayTotalSeconds - previousTotalSeconds)
                            // The max level's startTime serves as seconds per repeat and its
                            // endTime as amount per repeat. So 300 s with startTime 120 gives 2
                            // repeats, and an endTime of 50 makes repeatRewardMs 100; integer
                            // division drops the partial 60 s.
                            val repeats: Long =
                                remainingSeconds / maxRewardLevel.startTime
                            repeatRewardMs =
                                repeats * maxRewardLevel.endTime
                        }
                    }
                    // Here an earlier level was reached but the reported usage reaches none. This
                    // case is only reported, and the record is neither updated nor persisted.
                    if (currentRewardLevel == null && previousRewardLevel != null) {
                        ErrorReport("usage-collection")
                            .setDescription("Frontend has more usage than backend")
                            .putExtra("BackendUsage", usageMs)
                            .putExtra("FrontendUsage", previousRewardedUsageMs)
                            .putExtra("CurrentRewardLevel", previousRewardLevel.priority)
                            .putExtra("UsageAppPackageName", appPackageName)
                            .send()
                    } else {
                        // Missing levels count as priority 0, so the comparisons below still work
                        // when usage is below the first level.
                        val oldRewardLevel: Int =
                            if (previousRewardLevel == null) 0 else previousRewardLevel.priority
                        val newRewardLevel: Int =
                            if (currentRewardLevel == null) 0 else currentRewardLevel.priority
                        val startTime: Long =
                            if (currentRewardLevel == null) 0 else currentRewardLevel.startTime
                        // Three config values control display: whether toasts are suppressed, the
                        // currency name (default "rewards") and whether amounts are cash.
                        val noToast: Boolean =
                            configStore.getValue(
                                "config_SuppressRewardToast",
                                Boolean::class.java,
                                false
                            )!!
                        val currency: String =
                            configStore.getValue(
                                "config_Currency",
                                String::class.java,
                                "rewards"
                            )!!
                        val isCashCurrency: Boolean =
                            configStore.getValue(
                                "config_IsCashCurrency",
                                Boolean::class.java,
                                false
                            )!!
                        // One notification object is shared by the push message post and any
                        // reward updates, so rewardAmount is overwritten in that order.
                        val rg = RewardNotification(NotificationType.TIME_BASED).apply {
                            appName = record.name
                            this.currency = currency
                            packageName = record.packageName
                        }
                        // A server push message is posted with amount "0", whether or not the
                        // level changed.
                        if (notification != null) {
                            rg.rewardAmount = "0"
                            rg.text = notification.message
                            UsageTrackerBase.postNotificationOnUi(notification, rg, context)
                        }
                        // notify about new level
                        if (noToast.not() && newRewardLevel > oldRewardLevel) {
                            // This is the reward value gained between the old and new priorities,
                            // and nothing is shown when it is 0 or negative.
                            val newRewards: Long = store.getSumValueBetweenLevels(
                                appPackageName,
                                oldRewardLevel,
                                newRewardLevel
                            )
                            if (newRewards > 0) {
                                val formattedRewards: String
                                if (isCashCurrency) {
                                    // Cash amounts are treated as hundredths and formatted with
                                    // the locale's currency pattern, minus its symbol. For
                                    // example, 250 becomes "2.50" under a US locale.
                                    val currencyFormat = NumberFormat.getCurrencyInstance(
                                        AppInfo.getLocale(context)
                                    ) as DecimalFormat
                                    val decimalFormatSymbols = currencyFormat.decimalFormatSymbols
                                    decimalFormatSymbols.currencySymbol = ""
                                    currencyFormat.decimalFormatSymbols = decimalFormatSymbols
                                    formattedRewards = currencyFormat.format(newRewards / 100.0)
                                } else {
                                    formattedRewards = newRewards.toString()
                                }

                                rg.rewardAmount = formattedRewards
                                UsageTrackerBase.postUpdateOnUi(
                                    notification, rg, context, startTime,
                                    currentRewardLevel!!.label
                                )
                            }
                        }
                        // Repeat rewards show only when the level stayed the same. A zero or
                        // negative repeatRewardMs, from usage that grew less than the level sums,
                        // shows nothing.
                        if (noToast.not() && oldRewardLevel == newRewardLevel && repeatRewardMs > 0) {
                            val formattedRewards: String
                            if (isCashCurrency) {
                                val curLocale =
                                    AppInfo.getLocale(context)
                                val currencyFormat =
                                    NumberFormat.getCurrencyInstance(curLocale) as DecimalFormat
                                val decimalFormatSymbols = currencyFormat.decimalFormatSymbols
                                decimalFormatSymbols.currencySymbol = ""

                                currencyFormat.decimalFormatSymbols = decimalFormatSymbols
                                // Same hundredths formatting as for level rewards, applied to
                                // repeatRewardMs.
                                formattedRewards = currencyFormat.format(repeatRewardMs / 100.0)
                            } else {
                                formattedRewards = repeatRewardMs.toString()
                            }
                            rg.rewardAmount = formattedRewards
                            UsageTrackerBase.postUpdateOnUi(
                                notification,
                                rg,
                                context,
                                startTime,
                                currentRewardLevel!!.label
                            )
                        }
                        // Usage is stored even when no level changed, while lastRewardTime moves
                        // only on a level increase.
                        record.usage = usageMs
                        if (oldRewardLevel < newRewardLevel) {
                            record.lastRewardTime = System.currentTimeMillis()
                        }
                        LoggerHolder.logger.value
                            .debug(
                                "Set last reward time of " + record.packageName + " to " + record.lastRewardTime + " and usage to " + record.usage
                            )
                            .withTag(tag)
                            .log()

                        // Records that require an activity check sync clicks only when their
                        // unsent activity logs add up to positive time. All other records sync
                        // every time.
                        if (record.requiresActivityCheck) {
                            val logs: Collection<AppActivityLogEntry> =
                                AppDataStore.getInstance(context).getUnsentActivityLogs(
                                    record.packageName
                                )
                            // Sums stop minus start over the unsent logs; for example, entries of
                            // 1,000 ms and 2,500 ms give 3,500.
                            var loggedTimeMs: Long = 0
                            for (log in logs) {
                                loggedTimeMs += log.stop - log.start
                            }
                            if (loggedTimeMs > 0) {
                                ClickSyncHelper.syncClicks(context, record.packageName)
                            }
                        } else {
                            ClickSyncHelper.syncClicks(context, record.packageName)
                        }
                        updatedApps.add(record)
                    }
                }
                // Records are persisted in one batch after the loop, so an exception before this
                // point skips both persisting and the "bg" timestamp.
                store.persistPartnerAppsAsync(updatedApps)
                // "bg" holds the epoch milliseconds at which a usage response was last processed
                // through to the end.
                val timeNow: Long = System.currentTimeMillis()
                (ServiceLocator.getConfigStore() as ConfigStore).put(
                    "bg",
                    timeNow
                )
            } catch (e: Exception) {
                LoggerHolder.logger.value
                    .warn("Error in handleUsageResponse")
                    .withTag(UsageTrackerBase.logTag)
                    .withError(e)
                    .log()
                ErrorReport("usage-collection")
                    .setDescription("Exception while processing usage response")
                    .putExtra("Response", response.toString())
                    .setCause(e).send()
            } finally {
                // Cleanup is requested on every exit path: normal completion, the early return for
                // a missing AppUsages, or a caught exception.
                AppDataStore.getInstance(context).cleanUpAsync()
            }
        }
    }
}
