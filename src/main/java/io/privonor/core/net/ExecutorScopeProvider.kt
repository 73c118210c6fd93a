/*
 * Builds a new executor scope with a fixed name, routing its uncaught errors to
 * UncaughtExceptionLogger.
 */
package io.privonor.core.net

import io.privonor.executor.JoExecutorScope

internal object ExecutorScopeProvider : () -> JoExecutorScope {
    override fun invoke(): JoExecutorScope {
        return JoExecutorScope.create(
            name = "io.privonor.playtime.EXEC",
            onError = UncaughtExceptionLogger
        )
    }

}
