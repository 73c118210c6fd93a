/*
 * Reports SDK metrics as enabled only when a telemetry config is held and sets the flag; otherwise
 * it reports false.
 */
package io.privonor.core.net

import io.privonor.monitoring.SDKMonitoringRemoteConfigProvider

internal class TelemetryMetricsConfig(
    private val telemetryConfigHolder: TelemetryConfigHolder
) : SDKMonitoringRemoteConfigProvider {
    override val enableSDKMetrics: Boolean
        get() = telemetryConfigHolder.telemetryConfig?.enableSDKMetrics ?: false
}
