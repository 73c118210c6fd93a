package io.privonor.foundation

import io.privonor.monitoring.model.MetricRecord

/**
 * Handler for accepting new metrics into the reporter.
 *
 * When a new metric is reported from the application layer, this handler:
 * 1. Appends it to the [MetricsReporter.metricsStore].
 * 2. Persists the list to storage under "sdk-metrics-cache".
 * 3. Checks if 100 or more metrics are stored.
 * If so, it triggers an immediate flush.
 * */
internal class MetricRecordHandler(
    private val monitor: MetricsReporter
) : (MetricRecord) -> Unit {
    override fun invoke(metric: MetricRecord) {
        with(monitor.metricsStore) {
            // A new list is built and saved before it replaces metrics, so storage never lags the
            // in-memory list.
            val updated = metrics.toMutableList().apply {
                add(metric)
            }
            storage.setObjectList("sdk-metrics-cache", updated, MetricRecord::class.java)
            metrics = updated
        }
        // At 100 or more stored metrics a flush is forced instead of waiting for the timer.
        if (monitor.metricsStore.metrics.size >= 100) {
            monitor.flush(NoOpAction.NO_OP)
        }
    }
}
