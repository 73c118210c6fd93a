/*
 * Extensions on JoeLogger for filtered listeners, for running a block that catches and reports
 * exceptions, and for timing a block with start and finish trace entries. Every error path goes
 * through logErrorIfNotIgnored. It drops exceptions whose class is a listed type or a subclass of
 * one. Otherwise it passes the exception to HelperUtil.logError, together with the caller's tags
 * and an entry tagged CommonTags.Unknown. Only Exception is caught, so other Throwables propagate.
 */
package io.privonor.logger

import com.pelvotec.component.web.HelperUtil
import io.privonor.utils.now

internal fun JoeLogger.withCustomListener(
    predicate: (JoeLogger.LogItem) -> Boolean,
    listener: (JoeLogger.LogItem) -> Unit
) {
    // The predicate runs on every item, and the listener runs only on the items it accepts.
    addListener { logItem ->
        if (predicate(logItem)) {
            listener(logItem)
        }
    }
}

internal fun JoeLogger.logErrorIfNotIgnored(
    e: Exception,
    ignoredErrors: List<Class<out Exception>>,
    tags: Array<out LogTag>
) {
    if (ignoredErrors.isNotEmpty()) {
        ignoredErrors.forEach { exception ->
            if (exception.isAssignableFrom(e::class.java)) {
                return
            }
        }
    }
    HelperUtil.logError(error("Unknown error happened").apply { withTag(CommonTags.Unknown) }, tags, e)
}

internal fun <T> JoeLogger.withErrorReporting(
    ignoredErrors: List<Class<out Exception>> = emptyList(),
    vararg tags: LogTag,
    block: () -> T?
): T? {
    return try {
        block()
    } catch (throwable: Exception) {
        logErrorIfNotIgnored(throwable, ignoredErrors, tags)
        null
    }
}

internal fun <T> JoeLogger.withErrorReportingIf(
    logErrors: Boolean,
    block: () -> T?
): T? {
    val tags = emptyArray<LogTag>()
    return if (logErrors) {
        try {
            block()
        } catch (throwable: Exception) {
            logErrorIfNotIgnored(
                throwable,
                emptyList(),
                tags
            )
            null
        }
    } else {
        try {
            block()
        } catch (throwable: Exception) {
            // With logErrors false, exceptions are swallowed without any logging and the result is
            // null.
            null
        }
    }
}

@Suppress("MaxLineLength")
internal fun <T> JoeLogger.withErrorReporting(
    defaultValue: T,
    ignoredErrors: List<Class<out Exception>> = emptyList(),
    vararg tags: LogTag,
    block: () -> T
): T {
    return try {
        block()
    } catch (throwable: Exception) {
        logErrorIfNotIgnored(throwable, ignoredErrors, tags)
        defaultValue
    }
}

internal fun <T> JoeLogger.withTimedTracing(
    name: String,
    vararg tags: LogTag,
    data: (T) -> Map<String, Any> = { emptyMap() },
    block: () -> T
): T {
    val startTime = now()
    trace("$name was started").apply {
        withTag(*tags)
        withData(mapOf("StartTime" to startTime))
        log()
    }
    try {
        val result = block()
        trace("$name was finished").apply {
            withTag(*tags)
            // Map plus keeps the right-hand values, so StartTime and TotalTime overwrite any
            // same-named keys from data(result).
            withData(
                data(result) +
                    mapOf("StartTime" to startTime, "TotalTime" to now() - startTime)
            )
            log()
        }
        return result
    } catch (throwable: Exception) {
        error("$name was finished with an error").apply {
            withTag(CommonTags.Unknown)
            withTag(*tags)
            withData(mapOf("StartTime" to startTime, "TotalTime" to now() - startTime))
            withError(throwable)
            log()
        }
        // The failure is logged first and then rethrown, so callers still see the exception.
        throw throwable
    }
}
