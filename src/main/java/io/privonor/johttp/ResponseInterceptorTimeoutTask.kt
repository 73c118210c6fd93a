/*
 * Timeout side of the response interception race: if this task runs first, it stores a
 * SocketTimeoutException naming the configured timeout in milliseconds.
 */
package io.privonor.johttp

import java.net.SocketTimeoutException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

internal class ResponseInterceptorTimeoutTask(
  private val completed: AtomicBoolean,
  private val result: AtomicReference<Any>,
  private val interception: AsyncResponseInterception,
  private val latch: CountDownLatch,
) : () -> Unit {
  override fun invoke() {
    if (completed.compareAndSet(false, true)) {
      result.set(
        (
          SocketTimeoutException(
            "Async response interceptor timed out after ${interception.timeout.toMillis()}ms"
          )
          )
      )
      // Releases the latch so the thread waiting on the interception stops waiting.
      latch.countDown()
    }
  }
}
