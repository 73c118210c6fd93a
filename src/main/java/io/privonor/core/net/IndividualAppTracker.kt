package io.privonor.core.net

import io.privonor.core.net.LogTags.playtimeTag
import android.content.Context
import io.privonor.logger.LogTag
import io.privonor.sdk.internal.AppInfo
import java.util.TreeSet
import org.json.JSONException
import org.json.JSONObject

internal class IndividualAppTracker : UsageTrackerBase() {


    /**
     * Returns early without taking the lock when the context is null or usage access is missing.
     */
    fun collectUsage(context: Context?) {
        if (context == null) {
            logger.warn("Null context passed to collectUsage")
                .withTag(logTag)
                .log()
            return
        }
        if (!AppInfo.hasUsagePermission(context)) {
            logger.warn("Not collecting usage, Permission not accepted")
                    .withTag(logTag)
                    .log()
            return
        }
        logger.debug("collect method called")
            .withTag(logTag)
            .log()

        // Only one collection should run at a time. If the lock cannot be acquired, the run is
        // skipped.
        val lock = CollectionLockFactory.getSemaphoreOrNull(ServiceLocator.configStore.value)
        try {
            if (!isSemaphoreValid(lock)) {
                return
            }

            val now = System.currentTimeMillis()

            val currentActivePackage =
                PackageStateHelper.getActivePackage(context)
            // A null package ends the run, but the finally block still releases the lock.
            if (currentActivePackage == null) {
                logger.warn(
                    "collectUsageIndividual: no current active package; screen might be off."
                )
                    .withTag(logTag)
                    .log()
                return
            }

            val currentActiveApp = AppActivityLogEntry(
                currentActivePackage,
                now,
                now
            )
            // This is the entry from the previous run. It is compared with the current one to
            // close its interval.
            val lastActiveApp = getLastUsage(context)
            currentActiveApp.isPartnerApp = isPartnerApp(context, currentActivePackage)

            if (currentActiveApp.isPartnerApp) {
                logger.debug("Active partner app")
                    .withData("currentActivePackage", currentActivePackage)
                    .withTag(logTag)
                    .log()
            }

            val usageToSend = selectUsageToSend(context, lastActiveApp, currentActiveApp)
            if (usageToSend != null) {
                logger.debug("IndividualAppTracker: Sending usage")
                    .withData("currentActivePackage", currentActivePackage)
                    .withTag(logTag)
                    .log()
                // Sends only when selectUsageToSend returned logs, meaning a reward threshold or
                // interval was reached.
                sendUsage(context, usageToSend)
            }

            val removeBackgroundUpdate = AppInfo.isBackgroundRestricted(context)
            // Stores the background-restriction state under "p" on every completed run: the next
            // run of a restricted app skips the last usage, which may be stale (getLastUsage).
            ServiceLocator.configStore.value.put("p", removeBackgroundUpdate)
        } catch (e: Exception) {
            ErrorReport("usage-collection")
                .setDescription("Unhandled Exception in Individual App Tracker")
                .setCause(e)
                .send()

            logger.warn("Unhandled Exception in Usage Collection")
                .withError(e)
                .withTag(logTag)
                .log()
        } finally {
            // Runs on every exit path, including early returns, so the lock is not left held.
            lock?.clearIfOwnedOrExpired(ServiceLocator.configStore.value)
        }
    }

    companion object {

        val logTag: LogTag = playtimeTag

        /**
         * Returns the unsent logs of the last active partner app when they should be sent.
         * Otherwise returns null.
         */
        fun selectUsageToSend(
            context: Context,
            lastActiveApp: AppActivityLogEntry?,
            currentActiveApp: AppActivityLogEntry
        ): TreeSet<AppActivityLogEntry>? {
            var partnerAppUsage: CampaignRecord? = null
            try {
                // A null lastActiveApp throws an NPE here. The catch below reports it and
                // rethrows.
                val lastActivePackage = lastActiveApp!!.packageName
                val currentActivePackage = currentActiveApp.packageName
                if (lastActivePackage == null && currentActivePackage == null) {
                    return null
                }
                val factory = AppDataStore.Companion
                val store = factory.getInstance(context)

                // cache the last active app's entry
                lastActiveApp.stop = currentActiveApp.start
                store.saveActivityLogsAsync(listOf(lastActiveApp))
                logger.debug("Cached last active app")
                    .withData("lastActivePackage", lastActivePackage)
                    .withData(AppInfo.toLogData("lastActiveApp", lastActiveApp))
                    .withTag(logTag)
                    .log()
                // A new entry is cached only when the app changed, so a repeat sighting does not
                // open a duplicate interval.
                if (lastActivePackage == null || lastActivePackage != currentActivePackage) {
                    // cache the current active app's entry
                    store.saveActivityLogsAsync(listOf(currentActiveApp))
                    logger.debug("Cached current active app")
                        .withData("currentActivePackage", currentActivePackage)
                        .withData(AppInfo.toLogData("currentActiveApp", currentActiveApp))
                        .withTag(logTag)
                        .log()
                }
                logger.debug("Compare")
                    .withData("lastActivePackage", lastActivePackage)
                    .withData("currentActivePackage", currentActivePackage)
                    .withTag(logTag)
                    .log()
                if (lastActivePackage == null) {
                    return null
                }
                // Only partner apps earn rewards, so other apps stop here after caching.
                if (!lastActiveApp.isPartnerApp) {
                    return null
                }
                logger.debug("Checking for rewards")
                    .withTag(logTag)
                    .log()

                partnerAppUsage = factory.getInstance(context).getPartnerApp(lastActivePackage)
                if (partnerAppUsage == null) {
                    logger.error("Partner App with Usage Missing from Device DB!")
                        .withTag(logTag)
                        .log()
                    return null
                }
                // The entry closed above counts with its stop: its write is asynchronous and the
                // read may still find it open.
                val appLogsSinceLastReward =
                    factory.getInstance(context).getUnsentActivityLogs(lastActivePackage).apply { remove(lastActiveApp); add(lastActiveApp) }
                val lastRewardTime = partnerAppUsage.lastRewardTime
                logger.debug("Last reward time")
                    .withData("lastRewardTime", lastRewardTime)
                    .withTag(logTag)
                    .log()
                var usageToSend: Long = 0
                // Only time after the last reward counts. For example, a log from 1000 to 5000
                // with lastRewardTime 3000 adds 2000 ms. Empty or reversed intervals add nothing.
                for (log in appLogsSinceLastReward) {
                    if (log.stop > log.start) {
                        if (log.stop > lastRewardTime) {
                            val logStart = Math.max(log.start, lastRewardTime)
                            usageToSend += log.stop - logStart
                        }
                    }
                }
                logger.debug("Usage: $usageToSend, collected usage ${partnerAppUsage.usage}")
                    .withTag(logTag)
                    .log()
                // collectedUsage and usageToSend are in milliseconds, while reward levels are
                // looked up in seconds.
                val collectedUsageInSeconds = partnerAppUsage.usage / 1000
                val currentLevel =
                    factory.getInstance(context).getRewardLevelForSeconds(lastActivePackage, collectedUsageInSeconds)
                val nextLevel = factory.getInstance(context).getRewardLevelForSeconds(
                    lastActivePackage,
                    (partnerAppUsage.usage + usageToSend) / 1000
                )
                val configStore = ServiceLocator.configStore.value
                // Defaults to 300000 ms (5 minutes). Usage at or above this is always sent.
                val sendInterval = configStore.get(
                    "config_UsageCollectionSendInterval",
                    Long::class.javaObjectType,
                    300000L
                ) as Long
                var send = false
                if (usageToSend < sendInterval) {
                    if (currentLevel == null && nextLevel == null) {
                        return null
                    }
                    // Below the interval, usage is sent only when it moves the app into a
                    // higher-priority level. A missing level counts as priority 0.
                    send =
                        (if (nextLevel != null) nextLevel.priority else 0) > (if (currentLevel != null) currentLevel.priority else 0)
                } else {
                    send = true
                }
                // When enabled, usage is also sent on reaching the max level again, if this batch
                // covers at least the level's startTime.
                if (!send && configStore.get("config_RepeatMaxLevel", Boolean::class.javaObjectType, false) as Boolean) {
                    val maxLevel = factory.getInstance(context).getMaxRewardLevel(lastActivePackage)
                    send = (maxLevel != null && maxLevel == nextLevel
                            && usageToSend >= maxLevel.startTime)
                }
                return if (send) {
                    logger.debug("Should send usage now")
                        .withTag(logTag)
                        .log()
                    appLogsSinceLastReward
                } else null
            } catch (e: NullPointerException) {
                // Extras are built before the report, and a JSONException while building them is
                // ignored.
                val extras = JSONObject()
                try {
                    extras.put(
                        "LastActiveApp",
                        if (lastActiveApp == null) "null" else lastActiveApp.toString()
                    )
                    extras.put("CurrentActiveApp", currentActiveApp.toString())
                    extras.put(
                        "LastActivePartnerApp",
                        if (partnerAppUsage != null) partnerAppUsage.toString() else "null"
                    )
                } catch (jsonException: JSONException) {
                    // swallow
                }
                ErrorReport("usage-collection")
                    .setDescription("NPE in compareAppActivityLogEntries")
                    .setCause(e)
                    .putExtra("LastActiveApp", lastActiveApp.toString())
                    .putExtra("CurrentActiveApp", currentActiveApp.toString())
                    .putExtra("LastActivePartnerApp", partnerAppUsage.toString())
                    .send()
                // Rethrowing lets collectUsage's catch log the failure as well.
                throw e
            }
        }
    }
}
