package io.privonor.core.net

import io.privonor.logger.JoeLogger
import io.privonor.logger.LogLevel

/**
 * Hands the SDK's error and critical log items to its SentryProviderHolder.
 */
internal class SentryLogContextHolderWrapper(
    private val sentryLogContextHolder: SentryProviderHolder
) {
    fun attachErrorLogItemToSentry(logItem: JoeLogger.LogItem) {
        if (logItem.level >= LogLevel.ERROR) sentryLogContextHolder.add(logItem)
    }
}
