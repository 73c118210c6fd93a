/*
 * Delivers a value once it is ready: waiters added earlier are called from onDataReady, and later
 * ones are called at once with the stored value.
 */
package io.privonor.utils

internal class LifecycleStep<T> {
    private val listeners = mutableListOf<((T?) -> Unit)>()
    private var ready: Boolean = false
    private var data: Any? = null

    fun onDataReady(data: T) {
        this.data = data
        ready = true
        for(listener in listeners) {
            listener(data)
        }
        listeners.clear()
    }

    fun wait(action: (T?) -> Unit) {
        if (ready) {
            action(data as T?)
        } else {
            listeners.add(action)
        }
    }
}
