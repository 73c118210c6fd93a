/*
 * Each invocation builds a new TelemetryConfigHolder over the storage that ServiceLocator holds.
 */
package io.privonor.core.net


internal object TelemetryConfigHolderProvider : Function0<TelemetryConfigHolder> {
    override fun invoke(): TelemetryConfigHolder {
        return TelemetryConfigHolder(ServiceLocator.storage.value)
    }
}
