package io.privonor.core.net

import io.privonor.logger.JoeLogger
import io.privonor.logger.LogLevel

/**
 * Predicate that accepts only log items whose level is exactly INFO.
 */
internal object InfoLevelFilter : (JoeLogger.LogItem) -> Boolean {
    override fun invoke(l: JoeLogger.LogItem): Boolean = l.level == LogLevel.INFO
}
