package io.privonor.logging

/**
 * Remote settings of the SDK logging: whether logs are kept and sent, the lowest levels that are
 * sent or force an upload, the stack trace depth and the public key the batches are encrypted with.
 */
interface SDKLoggingRemoteConfigProvider {
    val enableForceSendLogsEscalation: Boolean
    val enableSDKLogs: Boolean
    val minimalEscalationLogsLevel: String?
    val minimalLogsLevel: String?
    val stackTraceMaxDepth: Int
    val logsPublicKey: String?
}
