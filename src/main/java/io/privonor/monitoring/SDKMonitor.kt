package io.privonor.monitoring

import io.privonor.executor.JoExecutorScope
import io.privonor.foundation.MetricRecordHandler
import io.privonor.foundation.MetricTimer
import io.privonor.foundation.MonitoringManagerFactory
import io.privonor.foundation.MetricsReporter
import io.privonor.internal.lifecycle.AppStateNotifier
import io.privonor.johttp.JoHttp
import io.privonor.storage.Storage

/**
 * High-level API wrapper for SDK monitoring.
 * Consumers should use this class to record metrics.
 */
internal class SDKMonitor(
    storage: Storage,
    joHttp: JoHttp,
    metadataProvider: SDKMonitoringMetadataProvider,
    appStateNotifier: AppStateNotifier,
    executorScope: JoExecutorScope,
    remoteConfigProvider: SDKMonitoringRemoteConfigProvider,
) {

    // Monitoring service, created on first use
    private val sdkServiceLazy: Lazy<*> = lazy(
        MonitoringManagerFactory(
            storage = storage,
            joHttp = joHttp,
            metadataProvider = metadataProvider,
            appStateNotifier = appStateNotifier,
            executorScope = executorScope,
            remoteConfigProvider = remoteConfigProvider,
        )
    )

    /**
     * High-level helper to measure metrics automatically.
     * Automatically captures duration and records error status based on exceptions.
     */
    fun <T> measure(metricName: MetricName, block: () -> T): T {
        // The first call builds the monitoring service through the factory, so that cost falls on
        // whichever call comes first.
        val monitor = sdkServiceLazy.value as MetricsReporter
        val startTs = System.nanoTime()
        return try {
            val result = block()
            val endTs = System.nanoTime()
            // A zero timestamp counts as unavailable, and the duration is then reported as 0
            // rather than a bogus difference.
            val duration = if (startTs != 0L && endTs != 0L) endTs - startTs else 0L
            monitor.recordMetric(metricName, duration, isError = false)
            result
        } catch (e: Exception) {
            val endTs = System.nanoTime()
            monitor.recordMetric(metricName, if (startTs != 0L && endTs != 0L) endTs - startTs else 0L, isError = true)
            // The original exception is rethrown after recording, so callers see the same failure
            // as without monitoring.
            throw e
        }
    }

    /**
     * Records a metric with the given duration.
     */
    fun recordMetric(metricName: MetricName, durationNanos: Long, isError: Boolean = false) {
        (sdkServiceLazy.value as MetricsReporter).recordMetric(metricName, durationNanos, isError)
    }

    /**
     * Starts a manual asynchronous measurement timer.
     */
    fun startAsyncTimer(metricName: MetricName): AsyncTimer {
        // The timer records through this same service holder, so async measurements share its
        // metric builder.
        return with(sdkServiceLazy.value as MetricsReporter) {
            MetricTimer(
                metricName = metricName,
                metricBuilder = metricBuilder,
                recordHandler = MetricRecordHandler(monitor = this),
            )
        }
    }
}
