/*
 * Watches package installs and decides when to report partner app installs. onReceive hands each
 * added package to ioExecutor, and findPartnerApp schedules a full check only for a stored partner
 * record not yet marked installed. Checks are serialized through a shared queue of contexts.
 * handleInstalledApps enqueues a context and starts work only when that context is alone in the
 * queue, and each return path of a check calls dequeueInstalledApp, which removes the head and
 * starts the next one. A check compares partner records with the collected installed apps,
 * dispatches app_installed events for reinstalls or signature changes, and then sends the app
 * list.
 */
package io.privonor.core.net

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import com.pelvotec.component.web.HelperUtil
import io.privonor.sdk.internal.AppInfo
import java.util.HashMap
import java.util.concurrent.ConcurrentLinkedQueue

class PendingContexts : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        try {
            val action = intent.action
            // Only ACTION_PACKAGE_ADDED is handled; a null action or any other action is ignored.
            if (action != null && Intent.ACTION_PACKAGE_ADDED == action) {
                val data = intent.data
                if (data != null) {
                    // For a package: URI, the scheme-specific part is the package name.
                    val newPackage = data.schemeSpecificPart
                    LoggerHolder.logger.value.debug("Package installed. Checking if partner app...").apply {
                        withData("packageName", newPackage)
                        withTag(LOG_TAG)
                        log()
                    }
                    // The partner lookup reads the database, so it is handed to ioExecutor instead
                    // of running inside onReceive.
                    ExecutorHolder.ioExecutor.execute { findPartnerApp(context, newPackage) }
                }
            }
        } catch (e: Exception) {
            HelperUtil.logWithError(LoggerHolder.logger.value.warn("Unexpected error"), arrayOf(LOG_TAG), e)
        }
    }

    companion object {
        private val LOG_TAG = LogTags.playtimeTag
        /**
         * FIFO of contexts waiting for an installed-app check. The head is the one being
         * processed, and an entry stays queued until dequeueInstalledApp removes it.
         */
        private val pendingContexts = ConcurrentLinkedQueue<Context>()
        fun handleInstalledApps(context: Context) {
            try {
                pendingContexts.add(context)

                // Only invoke this method if there is only one Context in the Queue
                // otherwise wait for the previous calls to be removed
                if (pendingContexts.size > 1) {
                    // Returning leaves the context queued, and dequeueInstalledApp reaches it
                    // after the entries ahead of it are removed.
                    return
                }
                checkInstalledApps(context)
            } catch (e: Exception) {
                HelperUtil.logWithError(
                    LoggerHolder.logger.value.warn("Exception while handling installed apps from Intent Receiver"),
                    arrayOf(LOG_TAG),
                    e
                )
            }
        }

        /**
         * An install that matches no stored record, or matches one already flagged installed,
         * costs only this single lookup.
         */
        private fun findPartnerApp(context: Context, newPackage: String) {
            val partnerApp = AppDataStore.getInstance(context)
                    .getPartnerApp(newPackage)
            if (partnerApp != null && !partnerApp.installed) {
                scheduleInstalledAppCheck(context)
            }
        }

        private fun scheduleInstalledAppCheck(context: Context) {
            ExecutorHolder.ioExecutor.execute {
                handleInstalledApps(context)
            }
        }

        /**
         * Processes the queue head. Each of its return paths ends in dequeueInstalledApp so that
         * the queue advances.
         */
        private fun checkInstalledApps(queuedContext: Context?) {
            // A null context is skipped but still dequeued, so the chain continues.
            val context = queuedContext ?: run {
                dequeueInstalledApp()
                return
            }
            val packageManager = context.packageManager
            val db = AppDataStore.getInstance(context)
            val partnerApps = db.getAllPartnerApps().values
            // Last recorded signatures, keyed by package name.
            val lastKnownSignatures = db.appSignatures
            if (partnerApps.isEmpty()) {
                dequeueInstalledApp()
                return
            }
            val installedApps = InstalledAppCollector().collectAppStats(context)
            var mustSend = false
            for (partnerApp in partnerApps) {
                // Records without a valid click UUID are never tracked.
                if (!BuildInfo.isClickUuidValid(partnerApp.clickUuid)) {
                    continue
                }
                if (!installedApps.containsKey(partnerApp.packageName)) {
                    continue
                }
                val installedApp = installedApps[partnerApp.packageName] ?: continue
                // Any mismatch between the stored and collected install times counts as a
                // reinstall; for example, a stored 1000 against a collected 2000.
                val isReinstall = partnerApp.installedAt != installedApp.timestamp
                // An installed record whose collected timestamp is 0 is skipped before the
                // reinstall test is used, so a missing timestamp never triggers tracking for it.
                if (partnerApp.installed && installedApp.timestamp == 0L) {
                    continue
                }
                if (isReinstall) {
                    LoggerHolder.logger.value.info("Reinstalled app").apply {
                        withData("packageName", partnerApp.packageName)
                        withTag(LogTags.playtimeTag)
                        log()
                    }
                    trackAppInstalled(context, partnerApp)
                } else {
                    // When the install times match, only a changed signature marks the app as
                    // newly installed.
                    val checkSignature = AppInfo.getSignature(packageManager, partnerApp.packageName)
                    // When the signature cannot be read, this app is skipped for this round.
                    if (checkSignature == "error_reading") {
                        continue
                    }
                    val lastSignature = lastKnownSignatures[partnerApp.packageName]
                    // With no recorded signature, the current one is passed to
                    // setCampaignTypeAsync and nothing is tracked for this app in this round.
                    if (lastSignature == null) {
                        db.setCampaignTypeAsync(partnerApp.packageName, checkSignature)
                        continue
                    }
                    if (lastSignature == checkSignature) {
                        continue
                    }
                    LoggerHolder.logger.value.info("Installed app").apply {
                        withData("packageName", partnerApp.packageName)
                        withTag(LogTags.playtimeTag)
                        log()
                    }
                    LoggerHolder.logger.value.debug("Is partner app").apply {
                        withData("packageName", partnerApp.packageName)
                        withTag(LOG_TAG)
                        log()
                    }
                    trackAppInstalled(context, partnerApp)
                }
                // Reached only after trackAppInstalled has run for this record.
                mustSend = true
            }
            // The list that is sent holds every collected installed app, not only the tracked
            // partners.
            if (mustSend) {
                try {
                    // The queue advances once the list is sent, as it does when sendAppList throws.
                    ServiceLocator.getService().sendAppList(context, HttpResponseHandler(), installedApps.values)
                    dequeueInstalledApp()
                } catch (e: Exception) {
                    // Send failed, move on to the next queued context
                    dequeueInstalledApp()
                }
            } else {
                dequeueInstalledApp()
            }
        }

        /**
         * Builds an app_installed event from the record's IDs and dispatches it with an empty user
         * map; any exception is logged and never thrown.
         */
        fun trackAppInstalled(
            context: Context,
            partnerApp: CampaignRecord
        ) {
            try {
                val params: HashMap<String, Any?> = HashMap<String, Any?>().apply {
                    put("AppID", partnerApp.packageName)
                    put("ClickUUID", partnerApp.clickUuid)
                    put("ViewUUID", partnerApp.viewUuid)
                }
                try {
                    // When the package cannot be queried, the InstalledAt and AppUpdatedAt keys
                    // are left out and the event is still dispatched.
                    val appInfo = context.packageManager.getPackageInfo(partnerApp.packageName, 0)
                    params["InstalledAt"] = AppInfo.formatTimestamp(appInfo.firstInstallTime)
                    params["AppUpdatedAt"] = AppInfo.formatTimestamp(appInfo.lastUpdateTime)
                } catch (e: PackageManager.NameNotFoundException) {
                    LoggerHolder.logger.value.debug(
                        "Cannot get the first install and last update time of ${partnerApp.packageName} because of Android 11 restrictions."
                    ).apply {
                        withTag(LOG_TAG)
                        log()
                    }
                }
                val user = HashMap<String, Any?>()
                val event =
                    AnalyticsEvent("app_installed", EventOrigin.SYSTEM, params, user, null)
                ServiceLocator.eventDispatcher.value.dispatchEvent(
                    context,
                    event
                )
            } catch (e: Exception) {
                HelperUtil.logWithError(LoggerHolder.logger.value.warn("Unexpected error"), arrayOf(LOG_TAG), e)
            }
        }

        /**
         * Removes the head, which is the context just processed, and checks the new head if one
         * waits. Because that check ends here again, the queue drains by recursion on the current
         * thread.
         */
        private fun dequeueInstalledApp() {
            pendingContexts.remove()
            if (!pendingContexts.isEmpty()) {
                checkInstalledApps(pendingContexts.peek())
            }
        }
    }
}
