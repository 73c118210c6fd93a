package io.privonor.core.net

import io.privonor.executor.JoExecutorScope

/**
 * The SDK's shared executor scope (io, cpu and ui queues), made on first use.
 */
internal object ExecutorProvider {
    @JvmField
    val executor: Lazy<JoExecutorScope> = lazy(ExecutorScopeProvider)
}
