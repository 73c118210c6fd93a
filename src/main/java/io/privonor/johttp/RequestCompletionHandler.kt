/*
 * Shares its flag, result slot and latch with InterceptorTimeoutTask and RequestFailureHandler;
 * the first to set the flag wins.
 */
package io.privonor.johttp

import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/** Stores the intercepted request unless the interception already finished, then releases the waiter. */
internal class RequestCompletionHandler(
  private val completed: AtomicBoolean,
  private val result: AtomicReference<Any>,
  private val client: JoHttp,
  private val timeoutTask: InterceptorTimeoutTask,
  private val latch: CountDownLatch,
) : (Request) -> Unit {
  override fun invoke(r: Request) {
    if (completed.compareAndSet(false, true)) {
      result.set(r)
      // Asks the cpu executor to remove the pending timeout task, wrapped in a Runnable.
      client.executor.cpu.remove(Runnable(timeoutTask))
      latch.countDown()
    }
  }
}
