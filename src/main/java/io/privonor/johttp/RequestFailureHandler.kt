/*
 * Failure path of the same race as RequestCompletionHandler: the exception becomes the result, and
 * the waiter is released.
 */
package io.privonor.johttp

import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/** Stores the interceptor's failure unless the interception already finished, then releases the waiter. */
internal class RequestFailureHandler(
  private val completed: AtomicBoolean,
  private val result: AtomicReference<Any>,
  private val client: JoHttp,
  private val timeoutTask: InterceptorTimeoutTask,
  private val latch: CountDownLatch,
) : (Exception) -> Unit {
  override fun invoke(e: Exception) {
    // A failure arriving after success or timeout is dropped.
    if (completed.compareAndSet(false, true)) {
      // The exception goes into the same slot a Request would occupy.
      result.set(e)
      client.executor.cpu.remove(Runnable(timeoutTask))
      latch.countDown()
    }
  }
}
