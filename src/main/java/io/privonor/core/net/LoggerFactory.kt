package io.privonor.core.net

import io.privonor.logger.JoeLogger
import io.privonor.logger.withLogCatLogging

object LoggerFactory : () -> JoeLogger {
    override fun invoke(): JoeLogger {
        // Each call builds a new logger on the shared disk executor, writing to Logcat through
        // InfoLevelFilter.
        val logger = JoeLogger(executor = ExecutorHolder.diskExecutor)
        logger.withLogCatLogging(LogTags.playtimeTag.label, InfoLevelFilter)
        return logger
    }
}

/**
 * The SDK's shared logger, built on first use by [LoggerFactory] through [LoggerHolder].
 */
internal val logger: JoeLogger by LoggerHolder.logger
