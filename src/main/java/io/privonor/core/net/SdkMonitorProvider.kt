/*
 * Returns the shared SDKMonitor held by ServiceLocator instead of creating one.
 */
package io.privonor.core.net

import io.privonor.monitoring.SDKMonitor

internal class SdkMonitorProvider : () -> SDKMonitor {
    override fun invoke(): SDKMonitor {
        return ServiceLocator.sdkMonitor.value
    }
}
