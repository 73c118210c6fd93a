package io.privonor.core.net

/**
 * Adapts a Java-style [java.lang.Runnable] to a Kotlin lambda.
 */
internal class RunnableAction(private val runnable: java.lang.Runnable): () -> Unit {
    /**
     * Runs the wrapped runnable on the caller's thread.
     */
    override fun invoke() {
        runnable.run()
    }
}
