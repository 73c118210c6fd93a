package io.privonor.executor

import io.privonor.utils.Time
import io.privonor.utils.isMainThread
import java.io.InterruptedIOException
import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import kotlin.math.max

class JoExecutorScope private constructor(
    /**
     * Best effort executor for CPU (Intermediate) tasks that should always complete as soon as possible.
     * They are typically small and low latency and must not be blocked by Time or IO work.
     */
    val cpu: JoExecutor,
    /**
     * Executor for IO (Loading) tasks. Typically higher latency and blocking work.
     *
     * Operations should be blocking
     */
    val io: JoExecutor,
    /**
     * Executor for UI / main thread work.
     * Used to marshal callbacks back to the main thread.
     */
    val ui: JoExecutor
) {

    /**
     * Fire and forget low latency CPU work.
     * Avoid Time or IO work here.
     */
    fun cpu(task: () -> Unit) {
        cpu.execute(task)
    }

    /**
     * Fire and forget IO work that may block.
     */
    fun io(task: () -> Unit) {
        io.execute(task)
    }

    /**
     * Fire and forget UI work.
     * Use for updating UI only.
     */
    fun ui(task: () -> Unit) {
        ui.execute(task)
    }

    /**
     * Fire and forget IO work that may block.
     *
     * This method submits the task to the IO executor and returns immediately.
     *
     * If [cancelOnTimeout] is true, the task is cancelled once [timeout] has elapsed.
     * Otherwise, the task continues running in the background but is logically ignored.
     * [onTimeout] runs on the CPU executor if the task has not completed within [timeout].
     */
    fun ioWithTimeout(
        timeout: Time,
        cancelOnTimeout: Boolean = false,
        onTimeout: (() -> Unit)? = null,
        task: () -> Unit,
    ) {
        // Wrapping is needed only when interruption is expected, so the interrupt from
        // cancel(true) does not surface as an uncaught task error.
        val interruptHandlingTask = if (cancelOnTimeout) {
            InterruptHandlingTask(task)
        } else task

        val future = io.submit(Runnable(interruptHandlingTask))

        // Watchdog on the CPU pool. A task that already finished, including with an error, never
        // triggers onTimeout.
        cpu.schedule(timeout) {
            if (!future.isDone) {
                if (cancelOnTimeout) future.cancel(true)
                onTimeout?.invoke()
            }
        }
    }

    /**
     * Submits a blocking IO task and waits for a result up to [timeout].
     *
     * This method blocks the calling thread and must be called from a
     * non-UI thread only.
     *
     * If [cancelOnTimeout] is true, the task is cancelled when the timeout
     * is reached. Otherwise, the task continues running in the background
     * but its result is ignored.
     *
     * Returns the task result, or a failure if execution fails,
     * is rejected, times out, or is cancelled.
     */
    fun <R> ioWithTimeoutBlocking(
        timeout: Time,
        cancelOnTimeout: Boolean = true,
        task: () -> R
    ): Result<R> {

        // Blocking the main thread on future.get would freeze the UI for up to the whole timeout,
        // so this is rejected outright.
        if (isMainThread()) {
            throw IllegalStateException(
                "ioWithTimeoutBlocking must not be called from the UI thread"
            )
        }

        // In cancellable mode, interrupts from cancel(true) are rethrown as CancellationException,
        // with the interrupt flag restored for the pool thread.
        val callable = if (cancelOnTimeout) {
            // Interrupts surface as a CancellationException
            Callable {
                try {
                    task()
                } catch (e: InterruptedException) {
                    Thread.currentThread().interrupt()
                    throw CancellationException("Interrupted").apply { initCause(e) }
                } catch (e: InterruptedIOException) {
                    Thread.currentThread().interrupt()
                    throw CancellationException("Interrupted I/O").apply { initCause(e) }
                }
            }
        } else {
            Callable { task() }
        }

        // Rejection, for example after shutdown, is returned as a failure rather than thrown to
        // the caller.
        val future = try {
            io.submit(callable)
        } catch (e: RejectedExecutionException) {
            return Result.failure(e)
        }

        return try {
            // The timeout is applied at millisecond granularity, so any sub-millisecond part of
            // Time is dropped.
            Result.success(future.get(timeout.toMillis(), TimeUnit.MILLISECONDS))
        } catch (e: TimeoutException) {
            if (cancelOnTimeout) future.cancel(true)
            Result.failure(e)
        } catch (e: CancellationException) {
            Result.failure(e)
        } catch (e: InterruptedException) {
            // Restores the caller's interrupt flag, which InterruptedException clears, so code
            // further up still sees the interrupt.
            Thread.currentThread().interrupt()
            Result.failure(e)
        } catch (e: ExecutionException) {
            // Unwraps the task's own exception. The wrapper itself is returned only when there is
            // no cause.
            Result.failure(e.cause ?: e)
        }
    }

    /**
     * Fire and forget low latency CPU work after [delay].
     *
     * This is not a dispatcher switch and not a completion timeout.
     * It simply runs [task] on the CPU executor once [delay] has elapsed.
     *
     * Avoid blocking work or IO.
     */
    fun cpu(delay: Time, task: () -> Unit) {
        cpu.schedule(delay, task)
    }

    /**
     * Fire and forget IO work after [delay].
     * This is an execution delay.
     */
    fun io(delay: Time, task: () -> Unit) {
        io.schedule(delay, task)
    }

    /**
     * Fire and forget UI work after [delay].
     * This is an execution delay.
     */
    fun ui(delay: Time, task: () -> Unit) {
        ui.schedule(delay, task)
    }

    /**
     * Calls shutdown for all contained pools
     */
    fun shutdown() {
        // Shutdown stops new work but lets already queued tasks run. It does not wait for them.
        cpu.shutdown()
        io.shutdown()
        ui.shutdown()
    }

    companion object {

        // Lower bound for the default IO pool size
        private const val MINIMAL_IO_CORES = 2

        /**
         * The IO pool defaults to the CPU count, but never fewer than two threads. The CPU pool
         * uses the JoExecutor default of a single thread.
         */
        fun create(
            name: String,
            ioThreadsCount: Int = max(MINIMAL_IO_CORES, Runtime.getRuntime().availableProcessors()),
            onError: (JoExecutor.Type, String, Throwable) -> Unit
        ): JoExecutorScope {

            val cpuThreadFactory = namedThreadFactory("$name-cpu")
            val ioThreadFactory = namedThreadFactory("$name-io")
            val uiLabel = "$name-ui"

            val cpuPool = JoExecutor(CpuType, onError = onError).apply {
                setThreadFactory(cpuThreadFactory)
            }

            val ioPool = JoExecutor(IoType.INSTANCE, ioThreadsCount, onError = onError).apply {
                setThreadFactory(ioThreadFactory)
            }

            // The UI executor posts to the main Looper instead of owning threads, and its errors
            // are tagged with the "$name-ui" label.
            val uiPool = MainThreadExecutor(onError = LoggingErrorHandler(onError, uiLabel))

            return JoExecutorScope(
                cpu = cpuPool,
                io = ioPool,
                ui = uiPool
            )
        }
    }
}
