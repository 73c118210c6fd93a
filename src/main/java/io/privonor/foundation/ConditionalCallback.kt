/*
 * Passes each payload to callback only if condition.finish() returns true, else drops it.
 */
package io.privonor.foundation

internal class ConditionalCallback<T>(
    private val condition: ActivityDebouncer,
    private val callback: (T) -> Unit
) : (T) -> Unit {
    override fun invoke(payload: T) {
        if (condition.finish()) {
            callback(payload)
        }
    }
}
