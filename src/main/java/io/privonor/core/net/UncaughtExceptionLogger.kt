/*
 * Logs an executor's uncaught exception at critical level, attaching the executor type and thread
 * name as data along with the error.
 */
package io.privonor.core.net

import io.privonor.executor.JoExecutor

object UncaughtExceptionLogger : ((JoExecutor.Type, String, Throwable) -> Unit) {
    override fun invoke(type: JoExecutor.Type, threadName: String, error: Throwable) {
        val log = logger.critical("Uncaught exception in executor scope")
        log.withData(Pair("Type", type), Pair("Name", threadName))
        log.withError(error)
        log.log()
    }
}
