package io.privonor.executor

import io.privonor.utils.Time
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Builder for one callback-style call raced against a timeout. Each configuration method
 * overwrites the previous value and returns this, so calls chain.
 */
class AsyncCall<R>(
    val scope: JoExecutorScope,
    private val timeout: Time
) {

    private var runExecutor: JoExecutor = scope.io
    private var dispatchOnExec: JoExecutor = scope.cpu
    private var onSuccessCb: ((R) -> Unit)? = null
    private var onFailureCb: ((Exception) -> Unit)? = null
    private var onTimeoutCb: (() -> Unit)? = null

    fun runOn(executor: JoExecutor): AsyncCall<R> {
        runExecutor = executor
        return this
    }

    fun dispatchOn(executor: JoExecutor): AsyncCall<R> {
        dispatchOnExec = executor
        return this
    }

    fun onSuccess(cb: (R) -> Unit): AsyncCall<R> {
        onSuccessCb = cb
        return this
    }

    fun onFailure(cb: (Exception) -> Unit): AsyncCall<R> {
        onFailureCb = cb
        return this
    }

    fun onTimeout(cb: () -> Unit): AsyncCall<R> {
        onTimeoutCb = cb
        return this
    }

    /**
     * Registers a listener and returns a handle that can cancel the timeout.
     *
     * Exactly one of the following will fire:
     * - success(...) -> [onSuccessCb]
     * - failure(...) -> [onFailureCb]
     * - timeout      -> [onTimeoutCb] if set, otherwise [onFailureCb] with a [TimeoutException]
     *
     * If the caller cancels the returned [Cancellable] before timeout, then the timeout callback will not
     * run, but late success/failure/timeout invocations are ignored.
     * - runOn(...) controls the thread where register { ... } executes.
     *
     * - dispatchOn(...) controls the thread where onSuccess / onFailure / onTimeout callbacks run.
     */
    fun register(register: ((R) -> Unit, (Exception) -> Unit) -> Unit): Cancellable {
        // Shared latch: the first of success, failure, timeout or cancel to flip it wins, and
        // every later path becomes a no-op.
        val done = AtomicBoolean(false)

        // Only a timeout that wins the latch dispatches. With no onTimeout callback set, the
        // failure callback gets a TimeoutException instead.
        val timeoutRunnable = Runnable {
            if (done.compareAndSet(false, true)) {
                dispatchOnExec.invoke {
                    onTimeoutCb?.invoke()
                        ?: onFailureCb?.invoke(
                            TimeoutException("Timed out after ${timeout.toMillis()}ms")
                        )
                }
            }
        }

        // Schedule timeout, keep a reference so we can cancel it
        scope.cpu.schedule(timeout) { timeoutRunnable.run() }

        // Passing the same timeoutRunnable instance to remove keeps the win path identical for
        // success, failure and cancel.
        val onSuccess: (R) -> Unit = { value ->
            if (done.compareAndSet(false, true)) {
                scope.cpu.remove(timeoutRunnable)
                dispatchOnExec.invoke { onSuccessCb?.invoke(value) }
            }
        }

        val onFailure: (Exception) -> Unit = { error ->
            if (done.compareAndSet(false, true)) {
                scope.cpu.remove(timeoutRunnable)
                dispatchOnExec.invoke { onFailureCb?.invoke(error) }
            }
        }

        // An exception thrown synchronously by register is routed through onFailure, so it also
        // honours the latch and is dispatched on dispatchOnExec.
        runExecutor.invoke {
            try {
                register(onSuccess, onFailure)
            } catch (e: Exception) {
                onFailure.invoke(e)
            }
        }

        // When caller cancels, stop the timeout watchdog and ignore late results
        return Cancellable {
            // Cancel only claims the latch and stops the watchdog. No callback fires, and any
            // later success or failure is ignored.
            if (done.compareAndSet(false, true)) {
                scope.cpu.remove(timeoutRunnable)
            }
        }
    }
}
