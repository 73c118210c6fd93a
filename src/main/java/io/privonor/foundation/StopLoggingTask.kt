package io.privonor.foundation

import io.privonor.logging.SDKLoggingService

/**
 * A task that safely stops active logging operations.
 *
 * Clears log files, resets upload state, and stops monitoring services.
 *
 * @property service The [SDKLoggingService] instance controlling logging infrastructure.
 */
class StopLoggingTask(
    private val service: SDKLoggingService,
) : () -> Unit {

    /**
     * Executes the logging stop sequence.
     * Clears disk writes and queued file stores, resets upload timestamp, and stops shake detection.
     */
    override fun invoke() {
        // Files are cleared before the upload, so this upload has nothing left to send from them.
        service.logDiskWriter.clearFiles()
        service.logFileStore.flushPendingLogs()
        // A null time makes the sender treat the next upload as due immediately.
        service.logBackendSender.lastUploadTime = null
        // Passes false where escalation passes true.
        service.logBackendSender.uploadLogs(false)
        service.shakeDetector?.stop()
    }
}
