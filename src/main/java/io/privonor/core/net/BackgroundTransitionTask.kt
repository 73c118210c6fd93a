/*
 * Decrements the shared started count and tells the listener holder about the background move only
 * when that count reaches zero.
 */
package io.privonor.core.net

internal class BackgroundTransitionTask(
        private val counter: ActivityLifecycleForwarder,
        private val listenerHolder: AppStateNotifierImpl
) : () -> Unit {
    override operator fun invoke() {

        if (--counter.startedCount == 0) {
            listenerHolder.onBackground()
        }
    }
}
