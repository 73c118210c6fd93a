/*
 * Adds a JoeLogger listener that writes accepted items to Android Logcat under a single tag. Each
 * item goes out at the priority matching its level, with its throwable attached when there is one.
 */
package io.privonor.logger

import android.util.Log

@Suppress("LongMethod")
internal fun JoeLogger.withLogCatLogging(
    logcatTag: String,
    predicate: (JoeLogger.LogItem) -> Boolean = { true }
) {
    addListener { logItem ->
        if (predicate(logItem)) {
            val stacktrace: Throwable? = logItem.throwable
            val tags = logItem.tags
            // Example: tags App.Net, message "done" and data {a=1} give "[App.Net] done {a=1}".
            // Empty tags drop the brackets, and a space always follows the message.
            val fullEventLogMessage =
                (tags.takeIf { it.isNotEmpty() }?.joinToString(", ", "[", "] ") { it.fullLabel } ?: "") +
                    logItem.message +
                    " " +
                    (logItem.logData.takeIf { it.isNotEmpty() }?.toString() ?: "")

            // Each LogLevel has its own branch, with TRACE going to verbose and CRITICAL to
            // Log.wtf.
            when (logItem.level) {
                LogLevel.TRACE ->
                    Log.v(logcatTag, fullEventLogMessage, stacktrace)
                LogLevel.DEBUG ->
                    Log.d(logcatTag, fullEventLogMessage, stacktrace)
                LogLevel.INFO ->
                    Log.i(logcatTag, fullEventLogMessage, stacktrace)
                LogLevel.WARN ->
                    Log.w(logcatTag, fullEventLogMessage, stacktrace)
                LogLevel.ERROR ->
                    Log.e(logcatTag, fullEventLogMessage, stacktrace)
                LogLevel.CRITICAL ->
                    Log.wtf(logcatTag, fullEventLogMessage, stacktrace)
            }
        }
    }
}
