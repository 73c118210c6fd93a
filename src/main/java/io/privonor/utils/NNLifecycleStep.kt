package io.privonor.utils

/**
 * A helper class to manage a lifecycle step where a non-nullable value
 * is provided by an asynchronous operation.
 *
 * @param T The type of the value being managed. Must be non-nullable.
 */
class NNLifecycleStep<T> {
    /**
     * Stores the value associated with the lifecycle step.
     * This value is set once the asynchronous operation completes and becomes available.
     */
    var value : T? = null
    /**
     * A list of listeners waiting for the value to become available.
     * These listeners will be invoked with the value once it is stored.
     */
    val listeners = mutableListOf<(T) -> Unit>()

    /**
     * Callback to notify the completion of an asynchronous operation with the resulting data.
     *
     * This method stores the provided data as the operation's result and immediately invokes all registered listeners.
     * After the listeners are invoked, the listener list is cleared to prevent further notifications.
     *
     * @param data The result of the asynchronous operation.
     */
    fun onDataReady(data: T) {
        // The value is stored before listeners run, so a listener that calls wait is invoked at
        // once instead of being added to the list being iterated.
        value = data
        for (listener in listeners) {
            listener(data)
        }
        // Clearing runs after the loop, so each listener fires once. A later onDataReady replaces
        // the value and notifies only listeners added since then.
        listeners.clear()
    }

    /**
     * Waits for the non-nullable value associated with the lifecycle step to become available.
     * If the value has already been set, the provided `action` block is immediately invoked with the value.
     * Otherwise, the action is added to a list of listeners, which will be notified once the
     * value is set via the [onDataReady] method.
     *
     * @param action A lambda function to be invoked when the value becomes available. It takes
     * the non-nullable value as its parameter.
     */
    fun wait(action: (T) -> Unit) {
        // Readiness is judged by value being non-null, so T must be a non-null type or a null
        // result never counts as ready.
        value?.let {
            action(it)
            return
        }
        listeners.add(action)
    }
}
