/*
 * Runs tasks on a scheduled thread pool of poolSize threads and passes failures of finished tasks
 * to errorHandler. Subclasses add their own behaviour, while afterExecute and close stay final.
 * The schedule overload takes a Time delay and converts it to milliseconds.
 */
package io.privonor.executor

import io.privonor.utils.Time
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.ForkJoinPool
import java.util.concurrent.Future
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit

abstract class ScheduledPoolExecutor(
    poolSize: Int,
    protected val errorHandler: (Throwable) -> Unit,
) : ScheduledThreadPoolExecutor(poolSize), AutoCloseable {
    final override fun afterExecute(runnable: Runnable, t: Throwable?) {
        super.afterExecute(runnable, t)
        // This pool wraps tasks in futures that capture their exception, so t is null for them and
        // the outcome is read back from the future. The isDone check keeps get from blocking on a
        // periodic task that is still pending.
        val error =
            t ?: (runnable as? Future<*>)?.let {
                try {
                    if (it.isDone) it.get()
                    null
                } catch (ce: CancellationException) {
                    // A cancelled task ended on purpose and reports nothing.
                    null
                } catch (ee: ExecutionException) {
                    ee.cause
                } catch (ie: InterruptedException) {
                    // Restores the interrupt flag that catching the exception cleared.
                    Thread.currentThread().interrupt()
                    null
                }
            }

        if (error != null) {
            try {
                errorHandler.invoke(error)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    final override fun close() {
        var interrupted = false
        if (this as Any === ForkJoinPool.commonPool() || isTerminated) return
        shutdown()
        // Waits in one-day steps with no overall limit. The first interrupt calls shutdownNow and
        // waiting goes on until termination, after which the interrupt flag is set again.
        while (true) {
            try {
                if (awaitTermination(1, TimeUnit.DAYS)) break
            } catch (e: InterruptedException) {
                if (!interrupted) {
                    interrupted = true
                    shutdownNow()
                }
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt()
        }
    }

    open fun schedule(
        delay: Time,
        task: () -> Unit,
    ) {
        super.schedule(Runnable(task), delay.toMillis(), TimeUnit.MILLISECONDS)
    }
}
