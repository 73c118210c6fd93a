/*
 * Predicate that keeps log items at INFO level or above and drops lower levels.
 */
package io.privonor.core.net

import io.privonor.logger.JoeLogger
import io.privonor.logger.LogLevel

class InfoLevelLogFilter internal constructor() : (JoeLogger.LogItem) -> Boolean {
    override fun invoke(it: JoeLogger.LogItem): Boolean = it.level >= LogLevel.INFO
}
