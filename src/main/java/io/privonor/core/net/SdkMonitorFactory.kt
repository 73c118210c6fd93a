package io.privonor.core.net

import io.privonor.monitoring.SDKMonitor

/**
 * Each call builds a new SDKMonitor from the shared package-level dependencies.
 */
internal class SdkMonitorFactory : () -> SDKMonitor {
    override fun invoke(): SDKMonitor {
        return SDKMonitor(
            ServiceLocator.storage.value,
            ServiceLocator.joHttp.value,
            ServiceLocator.deviceMetadataProvider.value,
            ServiceLocator.appStateNotifier.value,
            ExecutorProvider.executor.value,
            ServiceLocator.telemetryMetricsConfig.value
        )
    }

    companion object {

        val instance = SdkMonitorFactory()
    }
}
