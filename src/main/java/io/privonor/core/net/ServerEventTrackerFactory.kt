package io.privonor.core.net

/**
 * Builds a new TelemetryMetricsConfig from the locator's telemetry config holder on every call.
 */
internal object ServerEventTrackerFactory : Function0<TelemetryMetricsConfig> {
    override fun invoke(): TelemetryMetricsConfig = TelemetryMetricsConfig(ServiceLocator.telemetryConfigHolder.value)
}
