/*
 * Schedules, prunes and cancels the SDK's WorkManager jobs through static companion methods. Each
 * method first checks that it runs on the main process, and otherwise logs and returns.
 * scheduleIdleDeviceWorker enqueues one delayed IdleDeviceWorker under a unique name, and the
 * caller's policy decides what happens to a job already queued. cleanUpWork prunes finished work
 * only when internal storage runs low. cancelWork stops the idle worker and the other named or
 * tagged jobs. Every method catches any exception and logs it instead of letting it escape.
 */
package io.privonor.core.net

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.pelvotec.component.web.HelperUtil
import io.privonor.logger.LogTag
import io.privonor.sdk.internal.IdleDeviceWorker
import java.util.concurrent.TimeUnit

abstract class IdleWorkScheduler {

    companion object {
        @JvmField
        val logTag: LogTag = LogTags.workerTag

        @JvmStatic
        fun scheduleIdleDeviceWorker(context: Context?, policy: ExistingWorkPolicy?) {
            if (!ProcessChecker.isMainProcess()) {
                LoggerHolder.logger.value.debug("WorkManager can only be triggered on main process")
                    .apply { withTag(logTag) }
                    .log()
                return
            }
            try {
                // The first run waits one minute after enqueueing, and retries back off linearly
                // from a 30-second base.
                val requestBuilder = OneTimeWorkRequest.Builder(IdleDeviceWorker::class.java)
                requestBuilder.setInitialDelay(1L, TimeUnit.MINUTES)
                requestBuilder.addTag("IdleDeviceWorker")
                requestBuilder.setBackoffCriteria(BackoffPolicy.LINEAR, 30L, TimeUnit.SECONDS)
                val workRequest = requestBuilder.build()

                // A null context or policy throws NullPointerException at these !! calls, and the
                // catch below turns that into an error log instead of a crash.
                val wm = WorkManager.getInstance(context!!)
                // The unique name matches the tag, so cancelWork can stop this job either by name
                // or by tag.
                wm.enqueueUniqueWork("IdleDeviceWorker", policy!!, listOf(workRequest))
            } catch (e: Exception) {
                HelperUtil.logError(
                    LoggerHolder.logger.value.error("Unable to startIdleDeviceWorker"),
                    arrayOf(logTag), e
                )
            }
        }

        @JvmStatic
        fun cleanUpWork(context: Context?) {
            if (!ProcessChecker.isMainProcess()) {
                LoggerHolder.logger.value.debug("WorkManager can only be triggered on main process")
                    .apply { withTag(logTag) }
                    .log()
                return
            }
            try {
                // Pruning runs only below 500 MiB (524,288,000 bytes) of free internal storage. A
                // null free-bytes value throws into the catch. The trace log is written whether or
                // not pruning ran.
                if (FallbackSentryFactory.getInternalStorageFreeBytes()!! < 500 * 1024 * 1024) {
                    val wm = WorkManager.getInstance(context!!)
                    wm.pruneWork()
                }
                LoggerHolder.logger.value.trace("WorkManager clean-up done")
                    .apply { withTag(logTag) }
                    .log()
            } catch (e: Exception) {
                HelperUtil.logError(
                    LoggerHolder.logger.value.error("Unable to clean up"), arrayOf(logTag), e
                )
            }
        }

        @JvmStatic
        fun cancelWork(context: Context?) {
            // Unlike the other two methods, a null context returns silently, before the process
            // check and without logging.
            if (context == null) {
                return
            }
            if (!ProcessChecker.isMainProcess()) {
                LoggerHolder.logger.value.info("WorkManager can only be cancelled on main process")
                    .apply { withTag(LogTags.workerUtilTag) }
                    .log()
                return
            }
            try {
                val wm = WorkManager.getInstance(context)
                // Jobs are cancelled both by unique name and by tag, so work is stopped whichever
                // of the two way it was registered.
                wm.cancelUniqueWork("IdleDeviceWorker")
                wm.cancelUniqueWork("RUN_TRIGGER")

                wm.cancelAllWorkByTag("IdleDeviceWorker")
                wm.cancelAllWorkByTag("TriggerWorker")
                wm.cancelAllWorkByTag("ReadUploadWorker")
                LoggerHolder.logger.value.info("WorkManager tasks cancelled")
                    .apply { withTag(LogTags.workerUtilTag) }
                    .log()
            } catch (e: Exception) {
                HelperUtil.logError(
                    LoggerHolder.logger.value.error("Unable to cancel WorkManager tasks"),
                    arrayOf(LogTags.workerUtilTag), e
                )
            }
        }
    }
}
