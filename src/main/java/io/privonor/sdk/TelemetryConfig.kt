/*
 * Holds the telemetry settings read from JSON through Moshi; every field is nullable, so any key
 * absent from the input stays null.
 */
package io.privonor.sdk

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class TelemetryConfig(
    val enableSDKMetrics: Boolean?,
    val enableSDKLogs: Boolean?,
    val enableForceSendLogsEscalation: Boolean?,
    val stackTraceMaxDepth: Int?,
    val minimalLogsLevel: String?,
    val minimalEscalationLogsLevel: String?,
    val logsPublicKey: String?
)
