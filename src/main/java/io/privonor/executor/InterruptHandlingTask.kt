/*
 * Wraps a task so that interrupts end it quietly and restore the thread's interrupt flag, while
 * cancellation exceptions are swallowed.
 */
package io.privonor.executor

import java.io.InterruptedIOException
import java.util.concurrent.CancellationException

internal class InterruptHandlingTask(
    val task: () -> Unit
) : () -> Unit {
    override fun invoke() {
        try {
            task()
        } catch (e: InterruptedException) {
            // The flag was cleared when the exception was thrown, so it is set again here.
            Thread.currentThread().interrupt()
        } catch (e: InterruptedIOException) {
            Thread.currentThread().interrupt()
        } catch (e: CancellationException) {
            // cooperative cancellation
        }
    }
}
