/*
 * Builds a MetricsReporter from injected dependencies whenever it is invoked as a function,
 * wrapping storage in a MetricsCacheTrimmer and combining the HTTP client with a LabelFactory,
 * built from the metadata provider, inside a LabelClient.
 */
package io.privonor.foundation

import io.privonor.executor.JoExecutorScope
import io.privonor.internal.lifecycle.AppStateNotifier
import io.privonor.johttp.JoHttp
import io.privonor.monitoring.SDKMonitoringMetadataProvider
import io.privonor.monitoring.SDKMonitoringRemoteConfigProvider
import io.privonor.storage.Storage

/**
 * Factory to create [MetricsReporter].
 */
internal class MonitoringManagerFactory(
    private val storage: Storage,
    private val joHttp: JoHttp,
    private val metadataProvider: SDKMonitoringMetadataProvider,
    private val appStateNotifier: AppStateNotifier,
    private val executorScope: JoExecutorScope,
    private val remoteConfigProvider: SDKMonitoringRemoteConfigProvider
) : () -> MetricsReporter {

    /**
     * Nothing is cached, so every call yields a separate reporter instance.
     */
    override fun invoke(): MetricsReporter {
        return MetricsReporter(
            MetricBuilder(),
            MetricsCacheTrimmer(storage),
            LabelClient(joHttp, LabelFactory(metadataProvider)),
            appStateNotifier,
            executorScope,
            remoteConfigProvider
        )
    }
}
