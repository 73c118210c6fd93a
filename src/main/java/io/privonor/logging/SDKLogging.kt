package io.privonor.logging

import io.privonor.logger.JoeLogger

/**
 * ⚠️ Public-API wrapper for the logging subsystem.
 *
 * Delegates all logic to [SDKLoggingService].
 */
class SDKLogging(
    private val sdkLoggingService: SDKLoggingService
) {
    /**
     * Every call goes straight to the shared service, so this wrapper holds no state or checks of
     * its own.
     */
    fun recordLog(logItem: JoeLogger.LogItem) {
        sdkLoggingService.recordLog(logItem)
    }
}
