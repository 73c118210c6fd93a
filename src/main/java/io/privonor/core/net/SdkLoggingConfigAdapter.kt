/*
 * Exposes the holder's telemetry config as the logging library's remote config provider, reading
 * the config again on every property access. With no config loaded, the flags fall back to false,
 * the stack trace depth to 3, and the level and key strings to null.
 */
package io.privonor.core.net

import io.privonor.logging.SDKLoggingRemoteConfigProvider

internal class SdkLoggingConfigAdapter(private val telemetryConfigHolder: TelemetryConfigHolder) :
    SDKLoggingRemoteConfigProvider {

    override val enableForceSendLogsEscalation: Boolean
        get() = telemetryConfigHolder.telemetryConfig?.enableForceSendLogsEscalation ?: false

    override val enableSDKLogs: Boolean
        get() = telemetryConfigHolder.telemetryConfig?.enableSDKLogs ?: false

    override val minimalEscalationLogsLevel: String?
        get() = telemetryConfigHolder.telemetryConfig?.minimalEscalationLogsLevel

    override val minimalLogsLevel: String?
        get() = telemetryConfigHolder.telemetryConfig?.minimalLogsLevel

    override val stackTraceMaxDepth: Int
        get() = telemetryConfigHolder.telemetryConfig?.stackTraceMaxDepth ?: 3

    override val logsPublicKey: String?
        get() = telemetryConfigHolder.telemetryConfig?.logsPublicKey
}
