package io.privonor.executor

/** Handle returned by AsyncCall.register: cancel() stops the pending call's timeout and callbacks. */
fun interface Cancellable {
    fun cancel()
}
