/*
 * Relays errors to the wrapped handler as UiType, replacing the given type and thread label with
 * label plus the current thread name.
 */
package io.privonor.executor

class LoggingErrorHandler(
    val errorHandler: (JoExecutor.Type, String, Throwable) -> Unit,
    val label: String
) : (JoExecutor.Type, String, Throwable) -> Unit {
    override fun invoke(type: JoExecutor.Type, threadLabel: String, error: Throwable) {
        val threadName = Thread.currentThread().name
        errorHandler(UiType.INSTANCE, "$label ($threadName)", error)
    }
}
