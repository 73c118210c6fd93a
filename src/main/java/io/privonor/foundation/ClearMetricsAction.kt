/*
 * Empties both the stored metric cache and the in-memory metrics list on the reporter's store,
 * then calls the completion callback exactly once.
 */
package io.privonor.foundation

import io.privonor.monitoring.model.MetricRecord

internal class ClearMetricsAction(
    private val tracker: MetricsReporter,
    private val onDone: () -> Unit
) : () -> Unit {
    override fun invoke() {
        tracker.metricsStore.apply {
            val empty = emptyList<MetricRecord>()
            storage.setObjectList("sdk-metrics-cache", empty, MetricRecord::class.java)
            metrics = empty
        }
        onDone()
    }
}
