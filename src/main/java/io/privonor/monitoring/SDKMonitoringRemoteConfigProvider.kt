package io.privonor.monitoring

/** Whether the remote config lets metrics be sent (TelemetryMetricsConfig is the app's one). */
interface SDKMonitoringRemoteConfigProvider {
    val enableSDKMetrics: Boolean
}
