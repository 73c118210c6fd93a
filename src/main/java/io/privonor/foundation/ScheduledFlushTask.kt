/*
 * Runs only while its time still equals lastFlush; it then flushes pending logs, stores a fresh
 * time and schedules the next task after FLUSH_DELAY.
 */
package io.privonor.foundation

import io.privonor.utils.Time
import io.privonor.utils.now

internal class ScheduledFlushTask(private val logWriter: LogFileStore, private val time: Time) : () -> Unit {
    override fun invoke() {
        if (logWriter.lastFlush == time) {
            logWriter.flushPendingLogs()
            val flushTime = now()
            logWriter.lastFlush = flushTime
            logWriter.executorScope.io(LogFileStore.FLUSH_DELAY, ScheduledFlushTask(logWriter, flushTime))
        }
    }
}
