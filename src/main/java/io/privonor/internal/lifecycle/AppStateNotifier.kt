/*
 * Exposes the current app state and registers listeners for state changes.
 */
package io.privonor.internal.lifecycle

internal interface AppStateNotifier {
    val state: AppState
    fun onStateChange(listener: (state: AppState) -> Unit)
}
