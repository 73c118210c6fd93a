package io.privonor.foundation

import io.privonor.utils.Time
import io.privonor.utils.now

/**
 * A scheduled task for periodic log uploads.
 *
 * If [LogUploader.lastUploadTime] still equals [expectedTime], it uploads the logs,
 * records a new upload time and schedules itself again.
 * */
internal class FlushRetryTask(
    private val manager: LogUploader,
    private val expectedTime: Time
) : () -> Unit {
    override fun invoke() {
        // A changed or cleared upload time means this task is stale and it stops without
        // rescheduling.
        if (manager.lastUploadTime == expectedTime) {
            // Cleared before uploading so a copy of this task firing during the upload does
            // nothing.
            manager.lastUploadTime = null
            manager.uploadLogs(false)
            val tick = now()
            manager.lastUploadTime = tick

            manager.executorScope.io(LogUploader.uploadInterval, FlushRetryTask(manager, tick))
        }
    }
}
