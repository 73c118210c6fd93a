package io.privonor.foundation

/**
 * Helper to hold an exception and print its stack trace later.
 */
internal class PrintStackTraceAction(private val exception: Exception) : () -> Unit {
    override fun invoke() {
        // Printing is deferred until invoke, not done when the action is built.
        exception.printStackTrace()
    }
}
