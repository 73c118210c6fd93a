package io.privonor.monitoring

/** A measurement started by SDKMonitor.startAsyncTimer: finish() records it once, cancel() drops it. */
interface AsyncTimer {
    fun finish(isError: Boolean = false)

    fun cancel()
}
