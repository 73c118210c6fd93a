package io.privonor.core.net

import android.content.Context
import androidx.work.ExistingWorkPolicy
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
            // Work is only scheduled from the main process; other processes log and return.
            if (!ProcessChecker.isMainProcess()) {
                LoggerHolder.logger.value.debug("WorkManager can only be triggered on main process")
                    .apply { withTag(logTag) }
                    .log()
                return
            }
            try {
                // Builds the IdleDeviceWorker request tagged "IdleDeviceWorker" and enqueues it as
                // unique work of that name under the caller's policy.
                val requestBuilder = a4.n_2(IdleDeviceWorker::class.java)
                requestBuilder.u(1L, TimeUnit.MINUTES)
                requestBuilder.e.add("IdleDeviceWorker")
                requestBuilder.r(30L, TimeUnit.SECONDS)
                val workRequest = requestBuilder.b()

                // A null context or policy throws here and is caught and logged below, so
                // scheduling silently does nothing.
                val wm = o5.k.K(context!!)
                o5.e_2(wm, "IdleDeviceWorker", policy!!, listOf(workRequest)).F()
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
                // Work is only cleaned up when free storage is under 500 MiB (524,288,000 bytes);
                // the log line is written either way.
                if (FallbackSentryFactory.availableStorageBytes() < 500 * 1024 * 1024) {
                    val wm = o5.k.K(context!!)
                    wm.d.g(fj.r_2(wm))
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
            // A null context returns silently, before the process check and without logging.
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
                val wm = o5.k.K(context)
                // Cancels by unique name first, then by tag, so both enqueue styles are covered.
                wm.d.g(x5.b_2(wm, "IdleDeviceWorker", true))
                wm.d.g(x5.b_2(wm, "RUN_TRIGGER", true))

                wm.d.g(x5.a_2(wm, "IdleDeviceWorker", 1))
                wm.d.g(x5.a_2(wm, "TriggerWorker", 1))
                wm.d.g(x5.a_2(wm, "ReadUploadWorker", 1))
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
