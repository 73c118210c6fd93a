package io.privonor.executor

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

// Convenience functions to create thread factories that produce newly named threads

/**
 * Returns a thread factory whose threads are named after the given prefix
 * @param prefix the prefix for the name for the thread. A number will be appended to it
 */
fun namedThreadFactory(prefix: String): ThreadFactory {
    // Each factory has its own counter starting at 1, so names run "prefix-1", "prefix-2", and so
    // on.
    val counter = AtomicInteger(1)
    return ThreadFactory { runnable -> newNamedThread(prefix, counter, runnable) }
}

private fun newNamedThread(
    prefix: String,
    counter: AtomicInteger,
    runnable: Runnable?,
): Thread {
    // getAndIncrement gives each thread a distinct number even when threads are created
    // concurrently.
    return Thread(runnable, "$prefix-${counter.getAndIncrement()}")
}
