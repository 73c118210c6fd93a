package io.privonor.foundation

import io.privonor.internal.lifecycle.AppState
import io.privonor.utils.now

/**
 * Handler for application state transitions.
 *
 * This object controls when metrics are actively flushed:
 * - **FOREGROUND**: Records the flush time and schedules the periodic rotation task.
 * - **BACKGROUND**: Clears the flush time and immediately flushes all accumulated metrics.
 */
internal class AppStateChangeHandler(
    private val monitor: MetricsReporter
) : (AppState) -> Unit {
    override fun invoke(state: AppState) {
        when (state) {
            AppState.FOREGROUND -> {
                // The same tick is stored as lastFlushTime and handed to the task, so a rotation
                // scheduled before a later state change no longer matches.
                val tick = now()
                val rotation = ScheduledRotationTask(monitor, tick)
                monitor.lastFlushTime = tick
                monitor.executorScope.cpu(MetricsReporter.FLUSH_INTERVAL, rotation)
            }

            AppState.BACKGROUND -> {
                // Clearing the time makes any pending rotation task see a mismatch.
                monitor.lastFlushTime = null
                monitor.flush()
            }

            else -> Unit
        }
    }
}
