package io.privonor.foundation

import io.privonor.logging.SDKLoggingService
import io.privonor.utils.now

/**
 * A lifecycle task that starts the logging components.
 *
 * This task:
 * - Records the current time on the disk writer, the file store and the backend sender
 * - Schedules each of their tasks on the respective executor
 * - Starts the shake detector if one is present
 *
 * @property service The [SDKLoggingService] instance that owns all relevant logging components.
 */
class StartLoggingTask(
    private val service: SDKLoggingService,
) : () -> Unit {

    /**
     * Executes the logging startup sequence.
     *
     * Each component receives the same timestamp that its scheduled task is created with.
     */
    override fun invoke() {
        service.let {
            // Each component gets its own now() reading, so the three timestamps may differ
            // slightly.
            val cleanupTime = now()
            it.logDiskWriter.lastCleanup = cleanupTime
            // The same timestamp is stored and handed to the task, so both agree on when the
            // interval started.
            it.logDiskWriter.executor.io(
                LogFileCleaner.cleanupInterval,
                ScheduledCleanupTask(it.logDiskWriter, cleanupTime)
            )
            val flushTime = now()
            it.logFileStore.lastFlush = flushTime
            it.logFileStore.executorScope.io(
                LogFileStore.FLUSH_DELAY,
                ScheduledFlushTask(it.logFileStore, flushTime)
            )
            val uploadTime = now()
            it.logBackendSender.lastUploadTime = uploadTime
            it.logBackendSender.executorScope.io(
                LogUploader.uploadInterval,
                FlushRetryTask(it.logBackendSender, uploadTime)
            )
            // Absent detector means no shake-triggered behaviour, with no error.
            it.shakeDetector?.start()
        }
    }
}
