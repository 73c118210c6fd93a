/*
 * Records a one-shot completion result and notifies waiters: listeners added before complete are
 * called once and dropped, and later waiters are called at once with the stored result.
 */
package io.privonor.utils

internal class LifecycleCompletableStep {
    private val listeners = mutableListOf<((TaskCompletionResult) -> Unit)>()
    var result: TaskCompletionResult? = null
        private set

    val isCompleted: Boolean get() = result?.let { true } ?: false

    fun complete(result: TaskCompletionResult) {
        // Later calls are ignored until reset, so the first result wins.
        if (isCompleted) return
        this.result = result

        for(listener in listeners) {
            listener(result)
        }
        listeners.clear()
    }

    fun reset(clearListeners: Boolean = true) {
        this.result = null
        if (clearListeners) listeners.clear()
    }

    fun wait(listener: (TaskCompletionResult) -> Unit) {
        if (result != null) {
            listener(result!!)
        } else {
            listeners.add(listener)
        }
    }
}
