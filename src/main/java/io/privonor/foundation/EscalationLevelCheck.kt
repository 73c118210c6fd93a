package io.privonor.foundation

import io.privonor.logging.SDKLoggingService
import io.privonor.logging.dto.DiskStorageItem

/**
 * A functional type that checks if the log level of a DiskStorageItem exceeds the configured escalation threshold.
 * If the threshold is exceeded, it clears the log file store and uploads logs immediately.
 *
 * @property service The SDKLoggingService instance used to access remote configuration and perform actions.
 */
internal class EscalationLevelCheck(
    private val service: SDKLoggingService,
) : (DiskStorageItem) -> Unit {

    /**
     * Invokes the escalation level check logic.
     *
     * This method checks whether the incoming `DiskStorageItem` exceeds a threshold defined by the remote config.
     * If it does and force escalation is enabled, all logs are cleared and uploaded immediately.
     *
     * @param it The log item to evaluate.
     */
    override fun invoke(it: DiskStorageItem) {
        // This local name is reused further down for a different object.
        val forceUpload = service.logEscalationWatcher
        // With escalation disabled, no level triggers an upload.
        if (forceUpload.sdkLoggingRemoteConfigProvider.enableForceSendLogsEscalation) {
            val realLevel = it.level
            // Map the configured level name to the numeric log level
            val minimalEscalationLevel =
                when (forceUpload.sdkLoggingRemoteConfigProvider.minimalEscalationLogsLevel) {
                    "debug", "trace" -> 0
                    "info" -> 2
                    "warn", "warning" -> 3
                    "error" -> 4
                    "fault", "critical" -> 5
                    else -> 4
                }
            // An unknown configured name falls back to 4, so only error and above escalate;
            // "debug" or "trace" makes every item escalate.
            if (realLevel >= minimalEscalationLevel) {
                service.executorScope.io {
                    // Clearing happens first, so the store is empty before the upload runs.
                    service.logFileStore.flushPendingLogs()
                    val forceUpload = service.logBackendSender
                    // Resetting the time makes the sender treat the upload as overdue.
                    forceUpload.lastUploadTime = null
                    forceUpload.uploadLogs(true)
                }
            }
        }
    }
}
