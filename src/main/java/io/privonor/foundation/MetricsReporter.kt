/*
 * Collects timing metrics in a store and sends them in batches through the label client. Each
 * record gets a random id and the current time. Once the store holds 100 or more records, a flush
 * starts. A flush sends a copy of the stored records. On success, ClearMetricsAction gets this
 * reporter and the success callback; on failure, the failure callback gets the error. Construction
 * registers an app-state handler with the notifier.
 */
package io.privonor.foundation

import io.privonor.executor.JoExecutorScope
import io.privonor.internal.lifecycle.AppStateNotifier
import io.privonor.monitoring.MetricName
import io.privonor.monitoring.SDKMonitoringRemoteConfigProvider
import io.privonor.monitoring.model.MetricRecord
import io.privonor.utils.IdGenerator
import io.privonor.utils.Time
import io.privonor.utils.minutes
import io.privonor.utils.now

internal class MetricsReporter(
    val metricBuilder: MetricBuilder,
    val metricsStore: MetricsCacheTrimmer,
    val monitoringRepository: LabelClient,
    val appStateNotifier: AppStateNotifier,
    val executorScope: JoExecutorScope,
    val remoteConfigProvider: SDKMonitoringRemoteConfigProvider,
) {
    var lastFlushTime: Time? = null

    companion object {
        val FLUSH_INTERVAL = minutes(5L)
    }

    init {
        appStateNotifier.onStateChange(
            AppStateChangeHandler(this),
        )
    }

    fun recordMetric(
        metricName: MetricName,
        duration: Long,
        isError: Boolean = false,
        onBatchSubmitted: () -> Unit = {},
    ) {
        val record = MetricRecord(
            IdGenerator.generateRandomId(),
            metricName.metric,
            duration,
            isError,
            now(),
        )
        metricsStore.addMetric(record)

        // For example, the 100th stored record triggers a flush, and onBatchSubmitted becomes that
        // flush's success callback.
        if (metricsStore.metrics.size >= 100) {
            flush(onBatchSubmitted)
        }
    }

    fun flush(
        onSuccess: () -> Unit = {},
        onFailure: (FoundationException) -> Unit = {},
    ) {
        val metrics = metricsStore.metrics
        // When SDK metrics are disabled, nothing is sent and the store keeps its records.
        if (!remoteConfigProvider.enableSDKMetrics) return
        if (metrics.isEmpty()) return
        // The copy fixes the list being sent, even if records are added while the request runs.
        val copyMetrics = metrics.toList()

        monitoringRepository.recordMetrics(
            copyMetrics,
            ClearMetricsAction(this, onSuccess),
            ResultCallbackAdapter(onFailure),
        )
    }
}
