package io.privonor.foundation

import io.privonor.internal.lifecycle.AppState
import io.privonor.logging.SDKLoggingService

/**
 * Starts the scheduled logging tasks of [service] when the app comes to the foreground and stops
 * them when it goes to the background.
 */
internal class AppStateListener(private val service: SDKLoggingService) : (AppState) -> Unit {
    override fun invoke(state: AppState) {
        when (state) {
            AppState.FOREGROUND -> service.startScheduling()
            AppState.BACKGROUND -> service.stopScheduling()
        }
    }
}
