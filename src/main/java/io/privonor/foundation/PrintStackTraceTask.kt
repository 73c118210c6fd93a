/*
 * Task that prints the held exception's stack trace when run.
 */
package io.privonor.foundation

internal class PrintStackTraceTask(private val exception: Exception) : () -> Unit {
    override fun invoke() {
        exception.printStackTrace()
    }
}
