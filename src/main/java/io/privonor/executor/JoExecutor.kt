/*
 * Executor bound to one Type, built on ScheduledPoolExecutor, with invoke operators so callers can
 * write executor { ... } or executor(delay) { ... }. Errors passed to its handler reach onError
 * tagged with this executor's type and the current thread's name. create builds a labelled variant
 * whose threads are named from that label.
 */
package io.privonor.executor

import io.privonor.utils.Time

open class JoExecutor(
    val type: Type,
    size: Int = 1,
    onError: (Type, String, Throwable) -> Unit
) : ScheduledPoolExecutor(
    /* corePoolSize = */ size,
    /* handler = */ ErrorHandler(onError, type)
) {

    operator fun invoke(task: () -> Unit) {
        execute(task)
    }

    operator fun invoke(delay: Time, task: () -> Unit) {
        schedule(delay, task)
    }

    private class ErrorHandler(
        val onError: (Type, String, Throwable) -> Unit,
        val type: Type
    ) : (Throwable) -> Unit {
        override operator fun invoke(e: Throwable) {
            // Read when the handler runs, so this is the name of whichever thread reports the
            // error.
            val threadName = Thread.currentThread().name
            onError(type, threadName, e)
        }
    }

    /** The Java marker types (IoType, UiType) call the constructor with a placeholder int. */
    abstract class Type(@Suppress("UNUSED_PARAMETER") marker: Int = 0)

    companion object {

        fun create(
            size: Int,
            label: String,
            onError: (Type, String, Throwable) -> Unit
        ): JoExecutor {

            // The same label serves as the type and as the thread name prefix.
            val type = Custom(label)

            val executor = JoExecutor(
                type = type,
                size = size,
                onError = onError
            )

            executor.setThreadFactory(namedThreadFactory(label))

            return executor
        }
    }
}
