/*
 * Response-side twin of RequestCompletionHandler, racing ResponseFailureHandler and
 * ResponseInterceptorTimeoutTask over one flag, result slot and latch.
 */
package io.privonor.johttp

import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/** Stores the intercepted response unless the interception already finished, then releases the waiter. */
internal class ResponseCompletionHandler(
  private val completed: AtomicBoolean,
  private val result: AtomicReference<Any>,
  private val client: JoHttp,
  private val timeoutTask: ResponseInterceptorTimeoutTask,
  private val latch: CountDownLatch,
) : (RawResponse) -> Unit {
  override fun invoke(r: RawResponse) {
    // Only the first finisher stores its result; a response arriving after the timeout is
    // discarded.
    if (completed.compareAndSet(false, true)) {
      result.set(r)
      client.executor.cpu.remove(Runnable(timeoutTask))
      latch.countDown()
    }
  }
}
