/*
 * Periodic metrics flush on the cpu executor: a task whose time no longer matches lastFlushTime
 * does nothing, so changing that field stops the chain.
 */
package io.privonor.foundation

import io.privonor.utils.Time
import io.privonor.utils.now

internal class ScheduledRotationTask(
    private val tracker: MetricsReporter,
    private val scheduledTime: Time
) : () -> Unit {
    override fun invoke() {
        if (tracker.lastFlushTime != scheduledTime) return

        tracker.lastFlushTime = null
        tracker.flush()

        val next = now()
        tracker.lastFlushTime = next
        tracker.executorScope.cpu(MetricsReporter.FLUSH_INTERVAL) {
            ScheduledRotationTask(tracker, next)()
        }
    }

}
