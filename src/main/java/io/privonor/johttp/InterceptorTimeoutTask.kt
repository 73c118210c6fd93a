/*
 * Runs when an async request interceptor exceeds its timeout, storing a SocketTimeoutException and
 * releasing the waiter unless the interception already finished.
 */
package io.privonor.johttp

import java.net.SocketTimeoutException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

internal class InterceptorTimeoutTask(
  private val completed: AtomicBoolean,
  private val result: AtomicReference<Any>,
  private val interception: AsyncInterception,
  private val latch: CountDownLatch,
) : () -> Unit {
  override fun invoke() {
    // This shared compareAndSet lets only the first of timeout, success or failure write the
    // result.
    if (completed.compareAndSet(false, true)) {
      result.set(
        (
          SocketTimeoutException(
            "Async interceptor timed out after ${interception.timeout.toMillis()}ms"
          )
          )
      )
      latch.countDown()
    }
  }
}
