/*
 * Each call wraps the telemetry config holder's current value in a new SdkLoggingConfigAdapter.
 */
package io.privonor.core.net

internal object ConfigFactory : Function0<SdkLoggingConfigAdapter> {

    override fun invoke(): SdkLoggingConfigAdapter {
        return SdkLoggingConfigAdapter(ServiceLocator.telemetryConfigHolder.value)
    }
}
