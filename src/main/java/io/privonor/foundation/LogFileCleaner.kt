package io.privonor.foundation

import com.squareup.moshi.Moshi
import io.privonor.executor.JoExecutorScope
import io.privonor.logger.JoeLogger
import io.privonor.logging.SDKLoggingRemoteConfigProvider
import io.privonor.utils.Time
import io.privonor.utils.hours

internal class LogFileCleaner(
    internal val moshi: Moshi,
    internal val rotator: LogFileRotator,
    internal val fileStore: LogFileStore,
    internal val executor: JoExecutorScope,
    internal val remoteConfig: SDKLoggingRemoteConfigProvider
) {

    /**
     * Time of the scheduled cleanup, and ScheduledCleanupTask runs only while it still matches.
     */
    internal var lastCleanup: Time? = null

    internal companion object {
        val cleanupInterval = hours(1L)
    }

    /**
     * Buffers the item on the io executor; [onWritten] gets its disk entry once it is buffered.
     */
    internal fun execute(onWritten: EscalationLevelCheck, logItem: JoeLogger.LogItem) {
        executor.io(LogItemWriter(this, logItem, onWritten))
    }

    internal fun clearFiles() {
        // Cleared first so any task already queued becomes outdated.
        lastCleanup = null

        val files = rotator.selectLogFilesToSend()

        for (fileName in files) {
            synchronized(fileStore) {
                val buffer = fileStore.pending[fileName]
                // A non-empty buffer for a stale file is flushed before deletion, and the flush
                // covers the whole store.
                if (buffer != null && buffer.isNotEmpty()) {
                    fileStore.flushPendingLogs()
                }

                // The delete runs under the store monitor so no writer appends to the file
                // meanwhile.
                val file = java.io.File(fileStore.appContext.filesDir, fileName)
                if (file.exists()) {
                    file.delete()
                }
            }
        }
    }
}
