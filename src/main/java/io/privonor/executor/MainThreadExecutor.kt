/*
 * Runs work on the Android main looper rather than on pool threads. execute and schedule both post
 * to one Handler and wrap each task so that any Throwable goes to errorHandler instead of escaping
 * into the looper.
 */
package io.privonor.executor

import android.os.Handler
import android.os.Looper
import io.privonor.utils.Time

class MainThreadExecutor(
    onError: LoggingErrorHandler,
) : JoExecutor(UiType.INSTANCE, onError = onError) {

    val handler = Handler(Looper.getMainLooper())

    override fun execute(command: Runnable) {
        // Ensure Runnable is run with exception handling
        handler.post {
            try {
                command.run()
            } catch (t: Throwable) {
                errorHandler(t)
            }
        }
    }

    /**
     * The delay is converted to milliseconds, the unit postDelayed takes.
     */
    override fun schedule(delay: Time, task: () -> Unit) {
        // Forward delayed work to the same handler
        handler.postDelayed(
            {
                try {
                    task()
                } catch (t: Throwable) {
                    errorHandler(t)
                }
            },
            delay.toMillis()
        )
    }
}
