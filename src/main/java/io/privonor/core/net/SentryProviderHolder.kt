package io.privonor.core.net

import io.privonor.logger.JoeLogger

/**
 * Keeps the latest error log items of the SDK, the context that goes with its error reports.
 */
internal class SentryProviderHolder {
    val errorLogItems: ArrayDeque<JoeLogger.LogItem> = ArrayDeque()

    @Synchronized
    fun add(logItem: JoeLogger.LogItem) {
        if (errorLogItems.size == MAX_ITEMS) errorLogItems.removeFirst()
        errorLogItems.addLast(logItem)
    }

    companion object {
        const val MAX_ITEMS = 20
    }
}
