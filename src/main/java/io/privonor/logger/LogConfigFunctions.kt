/*
 * Null-tolerant helpers on LogConfig. The level functions build a logger entry tagged with the
 * config's logTag. The withErrorReporting overloads run a block, catch any Exception and report it
 * through the config's logger, appending the config's tag after the caller's tags. A null config
 * makes the level functions return null and makes the error helpers swallow failures without
 * logging them.
 */
@file:JvmName("LogConfigKt")

package io.privonor.logger

fun LogConfig?.info(message: String): JoeLogger.Log? {
    return this?.logger?.Log(LogLevel.INFO, message)?.apply {
        // Inside apply, this is the entry, so the labelled this@info is needed to reach the
        // config. The entry is returned to the caller, not logged here.
        withTag(this@info.logTag)
    }
}

fun LogConfig?.debug(message: String): JoeLogger.Log? {
    return this?.logger?.Log(LogLevel.DEBUG, message)?.apply {
        withTag(this@debug.logTag)
    }
}

fun LogConfig?.warn(message: String): JoeLogger.Log? {
    return this?.logger?.Log(LogLevel.WARN, message)?.apply {
        withTag(this@warn.logTag)
    }
}

fun LogConfig?.error(message: String): JoeLogger.Log? {
    return this?.logger?.Log(LogLevel.ERROR, message)?.apply {
        withTag(this@error.logTag)
    }
}

fun LogConfig?.critical(message: String): JoeLogger.Log? {
    return this?.logger?.Log(LogLevel.CRITICAL, message)?.apply {
        withTag(this@critical.logTag)
    }
}

fun LogConfig?.trace(message: String): JoeLogger.Log? {
    return this?.logger?.Log(LogLevel.TRACE, message)?.apply {
        withTag(this@trace.logTag)
    }
}

@SuppressWarnings("TooGenericExceptionCaught")
internal fun <T> LogConfig?.withErrorReporting(
    ignoredErrors: List<Class<out Exception>> = emptyList(),
    vararg tags: LogTag,
    block: () -> T?
): T? {
    return try {
        block()
    } catch (e: Exception) {
        this?.logger?.logErrorIfNotIgnored(
            e,
            ignoredErrors,
            arrayOf(*tags, this.logTag)
        )

        null
    }
}

@Suppress("MaxLineLength", "TooGenericExceptionCaught")
internal fun <T> LogConfig?.withErrorReporting(
    defaultValue: T,
    ignoredErrors: List<Class<out Exception>> = emptyList(),
    vararg tags: LogTag,
    block: () -> T
): T {
    return try {
        block()
    } catch (throwable: Exception) {
        this?.logger?.logErrorIfNotIgnored(
            throwable,
            ignoredErrors,
            arrayOf(*tags, this.logTag)
        )

        defaultValue
    }
}
