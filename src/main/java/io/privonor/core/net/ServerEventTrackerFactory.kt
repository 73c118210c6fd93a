package io.privonor.core.net

object ServerEventTrackerFactory : Function0<TelemetryMetricsConfig> {
    /**
     * Builds a new TelemetryMetricsConfig on every call; nothing is cached here.
     */
    override fun invoke(): TelemetryMetricsConfig = TelemetryMetricsConfig(ServiceLocator.telemetryProvider.value)
}
