package io.privonor.logger

/**
 * Receives each log item that passes a [JoeLogger]'s level filter.
 */
fun interface LogListener {
    fun onLog(logItem: JoeLogger.LogItem)
}
