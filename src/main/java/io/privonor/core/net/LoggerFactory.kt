package io.privonor.core.net

import io.privonor.logger.JoeLogger
import io.privonor.logger.withLogCatLogging

object LoggerFactory : () -> JoeLogger {
    override fun invoke(): JoeLogger {
        // Each call builds a new logger on the shared executor scope, writing to Logcat through
        // LogcatLogFilter.
        val logger = JoeLogger(executorScope = ExecutorHolder.executorScope.scope)
        logger.withLogCatLogging(LogTags.playtimeTag.label, LogcatLogFilter)
        return logger
    }
}
