package io.privonor.foundation

import io.privonor.utils.Time
import io.privonor.utils.now

/**
 * Flushes pending buffers and deletes the stale log files, then schedules
 * the next cleanup.
 */
internal class ScheduledCleanupTask(
    private val manager: LogFileCleaner,
    private val scheduledTime: Time
) : () -> Unit {
    /**
     * A rescheduled or cancelled cleanup changes lastCleanup, so an outdated task exits here
     * without clearing or rescheduling.
     */
    override fun invoke() {
        // Only run if this task is still the scheduled one
        if (manager.lastCleanup != scheduledTime) return

        manager.clearFiles()

        // Schedule the next cleanup
        val nextScheduledTime = now()
        // Stores the new time before scheduling so only the task created below matches it.
        manager.lastCleanup = nextScheduledTime

        manager.executor.io(LogFileCleaner.cleanupInterval) {
            ScheduledCleanupTask(manager, nextScheduledTime)()
        }
    }
}
