package io.privonor.johttp

import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/** Stores the response interceptor's failure unless the interception already finished, then releases the waiter. */
internal class ResponseFailureHandler(
  private val completed: AtomicBoolean,
  private val result: AtomicReference<Any>,
  private val client: JoHttp,
  private val timeoutTask: ResponseInterceptorTimeoutTask,
  private val latch: CountDownLatch,
) : (Exception) -> Unit {
  override fun invoke(e: Exception) {
    // A failure reported after completion or timeout is ignored because the flag is already set.
    if (completed.compareAndSet(false, true)) {
      result.set(e)
      // The pending timeout task is removed before the waiter is woken.
      client.executor.cpu.remove(Runnable(timeoutTask))
      latch.countDown()
    }
  }
}
