package io.privonor.core.net

/**
 * The SDK's uncaught exception handler: reports the crash, then hands it to the handler that was
 * installed before.
 */
internal class CrashReportingHandler(val previousHandler: Thread.UncaughtExceptionHandler?) :
    Thread.UncaughtExceptionHandler {

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        try {
            ErrorReport("crash").setDescription("Uncaught exception in thread " + thread.name).setCause(throwable).send()
        } finally {
            previousHandler?.uncaughtException(thread, throwable)
        }
    }

    companion object {
        /** The handler that AppDataStore installed, null when none is installed. */
        @JvmStatic
        var handler: CrashReportingHandler? = null
    }
}
