/*
 * Tracks foreground entry on a shared counter: when the counter is zero, it sets the notifier
 * state to FOREGROUND and, only if the notifier was started, passes that state to each listener.
 */
package io.privonor.core.net

import io.privonor.core.net.LogTags.lifecycleTag
import io.privonor.internal.lifecycle.AppState

internal class ForegroundTracker(
    private val foregroundCounter: ActivityLifecycleForwarder,
    private val notifier: AppStateNotifierImpl
) : () -> Unit {
    override fun invoke() {
        if (foregroundCounter.startedCount == 0) {
            logger.trace("App entered foreground.").withTag(lifecycleTag).log()

            notifier.state = AppState.FOREGROUND
            val state = notifier.state
            if (notifier.started.get()) {
                notifier.listeners.forEach { it.invoke(state) }
            }
        }

        // The increment comes after the zero check, so only the first start from zero triggers the
        // change.
        foregroundCounter.startedCount++
    }
}
