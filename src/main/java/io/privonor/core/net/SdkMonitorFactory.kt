package io.privonor.core.net

import io.privonor.monitoring.SDKMonitor

/**
 * Each call builds a new SDKMonitor from the shared package-level dependencies.
 */
class SdkMonitorFactory : () -> SDKMonitor {
    override fun invoke(): SDKMonitor {
        return SDKMonitor(
            storage,
            joHttp,
            metadataProvider,
            appStateNotifier,
            executorScope,
            remoteConfigProvider
        )
    }

    companion object {

        val instance = SdkMonitorFactory()
    }
}
