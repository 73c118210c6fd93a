/*
 * Collects app usage entries, filters them down to offerwall partner apps and sends them to the
 * backend, and also shows reward notifications. All logic sits in static companion helpers over
 * the shared ServiceLocator config store and the AppDataStore database. sendUsage stamps the
 * entries and calls filterPlaytimeUsages, which calls isPartnerApp for each entry. It then posts
 * the JSON body either directly or through a hashed verification request. Notification helpers can
 * be posted to the UI executor, and reportUsageError sends diagnostic reports only when verbose
 * usage logging is switched on.
 */
package io.privonor.core.net

import android.content.Context
import com.pelvotec.component.web.HelperUtil
import io.privonor.logger.LogTag
import io.privonor.protection.PrivonorProtectionLibrary
import io.privonor.sdk.PlaytimeException
import com.pelvotec.R
import io.privonor.sdk.internal.AppInfo
import io.privonor.utils.toSha256
import java.security.NoSuchAlgorithmException
import java.util.Locale
import java.util.TreeMap
import java.util.TreeSet
import java.util.UUID
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

internal abstract class UsageTrackerBase {
    companion object {
        @JvmField
        val logTag: LogTag = LogTags.playtimeTag

        /**
         * Joins the package names of all stored partner apps, each followed by one space. Apps a
         * and b give "a b ", and no apps give an empty string.
         */
        @JvmStatic
        fun joinMapKeys(context: Context): String {
            val partnerApps = AppDataStore.getInstance(context).getAllPartnerApps()
            val builder = StringBuilder()
            for (packageName in partnerApps.keys) {
                builder.append(packageName)
                builder.append(" ")
            }
            return builder.toString()
        }

        /**
         * Returns an empty entry (null package, 0, 0) when the "p" flag is set (the app was
         * background-restricted at the end of the last run), when the log is empty or when the
         * query fails.
         */
        @JvmStatic
        fun getLastUsage(context: Context): AppActivityLogEntry {
            val skipGetLastUsage = ServiceLocator.configStore.value.getValue("p", Boolean::class.java, false) as Boolean
            if (skipGetLastUsage) return AppActivityLogEntry(null, 0, 0)

            val appDataStore = AppDataStore.getInstance(context)
            return try {
                // The order-by string carries the LIMIT clause, so the cursor holds at most the
                // one row with the latest start, and last() of that one-item list is that row.
                appDataStore.database.value.readableDatabase
                    .query("AppActivityLog", null, null, null, null, null, "start DESC LIMIT 1")
                    .use { cursor ->
                        val entries = AppDataStore.run { cursor.readActivityLogs() }
                        if (entries.isEmpty()) AppActivityLogEntry(null, 0, 0) else entries.last()
                    }
            } catch (e: Exception) {
                // Any failure, including opening the database, is logged under the AppDataStore
                // tag and becomes the empty entry, so callers never see an exception.
                LoggerHolder.logger.value.warn("Database operation failed").apply {
                    withTag(AppDataStore.tag)
                    withError(e)
                }.log()
                AppActivityLogEntry(null, 0, 0)
            }
        }

        /**
         * Returns true only when a PartnerApp row exists for this package with installed = 1 and
         * post_install_reward_coins = 0. A null package skips the query, and a database error is
         * logged; both give false.
         */
        @JvmStatic
        fun isPartnerApp(context: Context, packageName: String?): Boolean {
            val appDataStore = AppDataStore.getInstance(context)
            var partnerApp: CampaignRecord? = null
            if (packageName != null) {
                try {
                    partnerApp = appDataStore.database.value.readableDatabase
                        .query(
                            "PartnerApp", null,
                            "package_name = ? AND installed = 1 AND post_install_reward_coins = 0", arrayOf(packageName),
                            null, null, null
                        )
                        .use { cursor -> AppDataStore.run { cursor.readPartnerApps() }.values.firstOrNull() }
                } catch (e: Exception) {
                    HelperUtil.logWithError(
                        LoggerHolder.logger.value.warn("Database operation failed"),
                        arrayOf(AppDataStore.tag),
                        e
                    )
                }
            }
            return partnerApp != null
        }

        @JvmStatic
        fun filterPlaytimeUsages(context: Context, result: TreeSet<AppActivityLogEntry>) {
            // Keep only valid offerwall partner app entries after the reporting start and merge
            // consecutive entries of the same app
            val iterator = result.iterator()
            // Entries whose start or stop is not strictly later than the stored "bg" value are
            // dropped. With "bg" unset, the bound is 0.
            val usageStartOfDay: Long = ServiceLocator.configStore.value.storage.get("bg", 0L)
            // The last entry kept so far. Removed entries never become it, so merging always
            // compares against a kept neighbour in the set's iteration order.
            var previousActivityLog: AppActivityLogEntry? = null
            while (iterator.hasNext()) {
                val actLogEntry = iterator.next()
                val pkgName = actLogEntry.packageName
                // Both the interval check and the partner-app lookup must pass before the campaign
                // type is checked. Anything else falls through to the removal at the bottom.
                if (actLogEntry.isValidInterval && isPartnerApp(context, pkgName)) {
                    val isPlaytimeApp: Boolean
                    if (pkgName == null) {
                        LoggerHolder.logger.value.warn("Context or package name is null in Util.isPLaytimeApp").apply {
                            withTag(AppInfo.logTag)
                            withError(Exception("Package Name null OR context is null"))
                        }.log()
                        isPlaytimeApp = true
                    } else {
                        val partnerApp = AppDataStore.getInstance(context).getPartnerApp(pkgName)
                        if (partnerApp == null) {
                            LoggerHolder.logger.value
                                .warn("Partner App were Null, can't detect the campaign type for usage collection")
                                .apply {
                                    withData("packageName", pkgName)
                                    withTag(AppInfo.logTag)
                                    withError(PlaytimeException.Errors.PARTNER_APP_IS_NULL.throwable)
                                }.log()
                            // Without a stored partner app the campaign type is unknown, so the
                            // entry counts as non-offerwall and is removed.
                            isPlaytimeApp = false
                        } else {
                            // Only the exact campaign type "offerwall" keeps the entry.
                            isPlaytimeApp = "offerwall" == partnerApp.campaignType
                        }
                    }
                    if (isPlaytimeApp && actLogEntry.start > usageStartOfDay && actLogEntry.stop > usageStartOfDay) {
                        // Kept entries carry this flag; sendUsage later copies it into its
                        // zero-length error reports.
                        actLogEntry.isPartnerApp = true
                        var removeEntry = false
                        // Times are compared in whole seconds. For example, a stop of 10_999 ms
                        // and a previous start of 10_200 ms both give 10 and count as touching.
                        if (previousActivityLog != null
                            && actLogEntry.packageName == previousActivityLog.packageName
                            && (actLogEntry.stop / 1000) == (previousActivityLog.start / 1000)
                        ) {
                            // The current entry ends where the previous kept entry starts: extend the
                            // current entry to the previous stop time and drop the current entry.
                            actLogEntry.stop = previousActivityLog.stop
                            removeEntry = true
                        }
                        if (removeEntry) {
                            iterator.remove()
                        }
                        if (!removeEntry) {
                            previousActivityLog = actLogEntry
                        }
                        // continue skips the removal below, so every path that does not reach this
                        // line drops the entry.
                        continue
                    }
                }
                iterator.remove()
            }
        }

        @JvmStatic
        fun sendUsage(context: Context, result: TreeSet<AppActivityLogEntry>) {
            // A true "w" flag stops the send before anything is stamped or queried.
            if (ServiceLocator.configStore.value.storage.get("w", false)) {
                return
            }
            // One collection id and one timestamp are shared by every entry of this run, and the
            // same id is passed to UsageResponseHandler below.
            val sentUsageCollectionID: String = UUID.randomUUID().toString()
            val timestamp = System.currentTimeMillis()
            try {
                // Stamping and filtering share one try block. An exception part way leaves the set
                // partly stamped or filtered, is reported, and the send still goes on.
                AppDataStore.getInstance(context).cleanUpAsync()
                for (entry in result) {
                    entry.sourceId = sentUsageCollectionID
                    entry.rowId = timestamp
                }
                filterPlaytimeUsages(context, result)
            } catch (e: Exception) {
                LoggerHolder.logger.value.warn("Could not get/store unsent usage entries in DB (Not Aborting)").apply {
                    withTag(logTag)
                    withError(e)
                }.log()
                reportUsageError(
                    e,
                    "Could not get/store unsent usage entries in DB (Not Aborting)"
                )
            }
            // If nothing is left after filtering, no backend client is fetched and the handler is
            // never called.
            if (result.isEmpty()) return
            val backendRequestClient: BackendRequestClient = ServiceLocator.getBackendRequestClient()

            // The handler receives the SDK-state failure below, or the response of the post or
            // verification path.
            val handler = UsageResponseHandler(context, sentUsageCollectionID)

            try {
                // An SDK that is not ready is reported through the handler as an HTTP error
                // wrapping the SdkStateException, and nothing is sent.
                backendRequestClient.checkSdkReady(context)
            } catch (e: SdkStateException) {
                handler.onHttpError(HttpErrorException(e))
                return
            }

            if (result.isEmpty()) {
                handler.onHttpError(HttpErrorException("Usage argument is empty", 821))
                return
            }
            val campaigns = AppDataStore.getInstance(context).getAllPartnerApps()
            // Maps each partner app package to its expiry. The loop below marks an entry as a
            // campaign app only when its package is in this map and AppInfo.isExpired is false for
            // that expiry.
            val expiryTimes = HashMap<String, Long?>()
            for (c in campaigns.values) {
                expiryTimes[c.packageName] = c.expiry
            }
            val requestBody: JSONObject = try {
                val requests: MutableList<AuthRequest> = ArrayList()
                for (entry in result) {
                    // Zero-length entries are reported, with the whole set as context, and left
                    // out of the request, so they never reach the backend.
                    if (entry.start == entry.stop) {
                        ErrorReport("usage-collection").apply {
                            this.message = "Found app usage with start == stop"
                            this.extras["UsageStart"] = entry.start
                            this.extras["UsageStop"] = entry.stop
                            this.extras["UsagePackage"] = entry.packageName
                            this.extras["UsageIsPartnerApp"] = entry.isPartnerApp
                            this.extras["AllUsage"] = result.toString()
                        }.send()
                        continue
                    }
                    var isCampaignApp = false
                    // containsKey is checked rather than the value, so a package stored with a
                    // null expiry is still passed to AppInfo.isExpired.
                    if (expiryTimes.containsKey(entry.packageName)) {
                        isCampaignApp =
                            !AppInfo.isExpired(expiryTimes[entry.packageName])
                    }
                    val partnerAppKey = entry.packageName
                    val startAt: String = AppInfo.formatTimestamp(entry.start)
                    val stopAt: String = AppInfo.formatTimestamp(entry.stop)
                    requests.add(
                        AuthRequest(
                            partnerAppKey,
                            startAt,
                            stopAt,
                            isCampaignApp
                        )
                    )
                }
                // If every entry was zero-length, a report is sent and the method returns without
                // calling the handler.
                if (requests.isEmpty()) {
                    ErrorReport("usage-collection").apply {
                        this.message = "aborted (empty) usage request."
                    }.send()
                    return
                }
                // Each request becomes one object in UserAppUsages, with its times already
                // formatted by AppInfo.formatTimestamp.
                JSONObject().apply {
                    put("Platform", "android")
                    put("UserAppUsages", JSONArray().apply {
                        for (k in requests) {
                            put(JSONObject().apply {
                                put("AppID", k.appKey)
                                put("StartAt", k.sdkVersion)
                                put("StopAt", k.userId)
                                put("CampaignApp", k.debugEnabled)
                            })
                        }
                    })
                }
            } catch (e: JSONException) {
                // A JSON failure escapes the method as HttpStatusException with code 813 instead
                // of going to the handler.
                throw HttpStatusException(813, "Failed to build request body", e)
            }
            // The "f" preference, the advertising id and the SDK hash are all placed in the usage
            // path.
            val userId = (backendRequestClient.preferences.getValue(
                "f",
                String::class.java,
                null
            ) as String?)
            val advertisingId: String? = backendRequestClient.advertisingId
            val hash: String? = backendRequestClient.sdkHash
            val url =
                BackendRequestClient.baseUrl + "v1/user/$userId/device/$advertisingId/sdk/$hash/usage"

            // Log the send usage event to analytics
            val event = AnalyticsEvent("send_usage", EventOrigin.SYSTEM)
            // The analytics event is dispatched before any request is made, so it fires even when
            // the send later fails.
            ServiceLocator.eventDispatcher.value.dispatchEvent(context, event, null)
            val headers = backendRequestClient.buildRequestHeaders(context, null)
            val payload = requestBody.toString()
            val config = HttpRequestConfig(url, null, headers, null).apply {
                // The JSON payload is carried in contentType, which the hash below appends as its
                // body.
                contentType = payload
            }

            // With this option the request is hashed and sent through the verification callback
            // instead of sendPost. The hashed text is "POST\n", the path, "\n", one "k=v\n" per
            // sorted param, one "privonor-x: y\n" per header, a blank line, then the body.
            if (backendRequestClient.preferences.getValue("config_SendPlayIntegrityToken", Boolean::class.java, false) as Boolean) {
                // The client and handler are paired and handed, with the config, to
                // TokenVerificationCallback.
                val pair = RequestHandlerPair(backendRequestClient, handler)
                var hashRequest = ""
                val requestHashBuilder = StringBuilder()
                val method = "POST"
                requestHashBuilder.append(method).append("\n")
                // The hashed path is the endpoint with its first occurrence of the base URL
                // removed, leaving the v1 usage path.
                val pathWithoutBaseUrl = config.endpoint.replaceFirst(BackendRequestClient.baseUrl, "")
                requestHashBuilder.append(pathWithoutBaseUrl).append("\n")
                // Case-insensitive TreeMaps give params and headers a fixed key order, so equal
                // requests produce the same text to hash.
                val sortedParams: MutableMap<String, String> = TreeMap(String.CASE_INSENSITIVE_ORDER)
                sortedParams.putAll(config.params)
                val paramIterator: Iterator<MutableMap.MutableEntry<String, String>> =
                    sortedParams.entries.iterator()
                while (paramIterator.hasNext()) {
                    val sortedParam = paramIterator.next()
                    requestHashBuilder.append(sortedParam.key).append("=").append(sortedParam.value)
                        .append("\n")
                }
                val headersLowerCase: MutableMap<String, String> = TreeMap(String.CASE_INSENSITIVE_ORDER)
                headersLowerCase.putAll(config.headers)
                val headerIterator: Iterator<MutableMap.MutableEntry<String, String>> =
                    headersLowerCase.entries.iterator()
                while (headerIterator.hasNext()) {
                    val header = headerIterator.next()
                    // Only header keys that start with "Privonor-" in exactly that case enter the
                    // hash. Both key and value are lower-cased with the default locale.
                    if (header.key.startsWith("Privonor-") && header.value != null) {
                        requestHashBuilder.append(header.key.lowercase(Locale.getDefault())).append(": ")
                            .append(header.value.lowercase(Locale.getDefault())).append("\n")
                    }
                }
                requestHashBuilder.append("\n")

                requestHashBuilder.append(config.contentType)
                try {
                    hashRequest = requestHashBuilder.toString().toSha256()
                } catch (e: NoSuchAlgorithmException) {
                    LoggerHolder.logger.value.trace("getRequestHash").apply {
                        withData("message", e.message)
                        withError(e)
                        withTag(BackendRequestClient.logTag)
                    }.log()
                }

                PrivonorProtectionLibrary.requestVerification(
                    context,
                    hashRequest,
                    TokenVerificationCallback(config, pair)
                )
            } else {
                // Without the verification option, the body is posted directly and the result goes
                // to the same handler.
                backendRequestClient.sendPost(config, true, handler)
            }
        }

        @JvmStatic
        fun isSemaphoreValid(usageSem: ExpiringSemaphore?): Boolean {
            val ignoreSemExpiry = ServiceLocator.configStore.value.getValue("bh", Long::class.java, 0L) as Long
            // Every call stores the current time under "bh", whatever state the semaphore is in.
            ServiceLocator.configStore.value.setValue("bh", System.currentTimeMillis())
            LoggerHolder.logger.value.debug("App Tracker Semaphore Status").apply {
                withData("usageSem", usageSem)
                withTag(logTag)
            }.log()
            if (usageSem == null) {
                // A missing semaphore is reported when verbose logging allows it, and it counts as
                // invalid.
                reportUsageError(null, "Could not acquire Usage Sem")
            }
            // Valid means the semaphore is held and not yet expired. A semaphore from
            // CollectionLockFactory therefore stays valid for up to 60 s after it was created.
            return (usageSem != null
                    && System.currentTimeMillis() < usageSem.expiryTime)
        }

        @JvmStatic
        fun showNotification(
            pushMessage: PushMessage?,
            rewardNotification: RewardNotification,
            context: Context
        ) {
            // Shows the notification only when the push message has an app id equal to the
            // notification's package name; otherwise nothing happens.
            if (pushMessage?.appId != null && pushMessage.appId == rewardNotification.packageName) {
                RewardNotificationHelper.displayRewardNotification(
                    context,
                    rewardNotification
                )
            }
        }

        @JvmStatic
        fun updateNotification(
            pushMessage: PushMessage?,
            rewardNotification: RewardNotification,
            context: Context,
            timeMinutes: Long,
            rewardName: String
        ) {
            // A matching push message takes priority: its message replaces the notification text
            // and the rest of the method is skipped.
            if (pushMessage?.appId != null && pushMessage.appId == rewardNotification.packageName) {
                rewardNotification.text = pushMessage.message
                RewardNotificationHelper.displayRewardNotification(context, rewardNotification)
                return
            }
            if (AppInfo.canShowNotification(context)) {
                // timeMinutes is divided by 60 and raised to at least 1. For example, 150 gives
                // the plural text for 2 and 30 gives 1. Zero, negative values, and 3600 or more (a
                // quotient of 60 or above) give the general text.
                val minutesPlayed = timeMinutes / 60
                val totalMinutesPlayed = if (minutesPlayed > 0) minutesPlayed.toInt() else 1
                val notificationText: String = if (timeMinutes > 0 && totalMinutesPlayed < 60) {
                    if (timeMinutes > 0) {
                        context.resources.getQuantityString(R.plurals.fg_notification_2_text_with_time, totalMinutesPlayed, rewardNotification.appName, totalMinutesPlayed)
                    } else {
                        ""
                    }
                } else {
                    context.resources.getString(R.string.fg_notification_2_text_more_general, rewardNotification.appName)
                }
                rewardNotification.text = notificationText
                RewardNotificationHelper.displayRewardNotification(context, rewardNotification)
            } else {
                // When notifications cannot be shown, rewardName replaces the app name and a toast
                // is shown instead.
                rewardNotification.appName = rewardName
                RewardToastHelper.showRewardToast(context, rewardNotification)
            }
        }

        @JvmStatic
        fun postNotificationOnUi(
            pushMessage: PushMessage?, rewardPair: RewardNotification, context: Context
        ) {
            // Runs showNotification through the executor's ui method rather than on the calling
            // thread.
            ExecutorProvider.executor.value.ui { showNotification(pushMessage, rewardPair, context) }
        }

        @JvmStatic
        fun postUpdateOnUi(
            pushMessage: PushMessage?,
            rewardPair: RewardNotification,
            context: Context,
            timeMinutes: Long,
            rewardName: String
        ) {
            // Works like postNotificationOnUi, but for updateNotification with its time and reward
            // name.
            ExecutorProvider.executor.value.ui {
                updateNotification(
                    pushMessage,
                    rewardPair,
                    context,
                    timeMinutes,
                    rewardName
                )
            }
        }

        @JvmStatic
        fun reportUsageError(exception: Exception?, errorMsg: String?) {
            try {
                // A report is sent only when the "VerboseUsageLogging" setting is exactly "yes"; a
                // missing setting counts as off.
                val hasDebugEnabled = ("yes"
                        == ServiceLocator.configStore.value.getValue("VerboseUsageLogging", String::class.java, null) as String?)
                if (!hasDebugEnabled) {
                    return
                }
                val report =
                    ErrorReport("usage-collection").apply { this.message = errorMsg }
                if (exception != null) {
                    report.exception = exception
                }
                report.send()
            } catch (e2: Exception) {
                // Any failure while building or sending the report is logged and swallowed, so
                // callers inside catch blocks need no second try.
                HelperUtil.logWithError(
                    LoggerHolder.logger.value.warn("sendReport: Failed to send usage error report"),
                    arrayOf(logTag),
                    e2
                )
            }
        }
    }
}
