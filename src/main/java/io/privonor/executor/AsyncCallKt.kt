@file:JvmName("AsyncCallKt")

package io.privonor.executor

import io.privonor.utils.Time

/**
 * Start building an async call that can time out.
 *
 * - runOn(...)    controls the thread where register { ... } is executed
 * - dispatchOn(...) controls the thread where success/failure/timeout callbacks run
 *
 * Defaults:
 * - runs on this.io
 * - dispatches on this.cpu
 *
 * Typical usage:
 *
 * executor
 *     .awaitCallbackWithTimeout<Int>(5.seconds)
 *     .runOn(executor.io)
 *     .dispatchOn(executor.ui)
 *     .onSuccess { result ->
 *         // This runs on the UI executor
 *         println("Got $result")
 *     }
 *     .onFailure { error ->
 *         // This runs on the UI executor as well
 *         println("Error: $error")
 *     }
 *     .onTimeout {
 *         // This runs on the UI executor
 *         println("Timed out")
 *     }
 *     .register { onSuccess, onFailure ->
 *         // This actually runs on the IO executor
 *         try {
 *             val result = doBlockingCall()
 *             onSuccess(result)
 *         } catch (e: Exception) {
 *             onFailure(e)
 *         }
 *     }
 */
fun <R> JoExecutorScope.awaitCallbackWithTimeout(
    timeout: Time,
): AsyncCall<R> = AsyncCall(this, timeout)
