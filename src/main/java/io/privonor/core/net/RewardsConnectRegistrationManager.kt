package io.privonor.core.net

import io.privonor.localization.Localization
import io.privonor.monitoring.SDKMonitor
import io.privonor.sdk.connect.RewardsConnectRegistrationFailureException
import io.privonor.sdk.connect.RewardsConnectRegistrationListener
import io.privonor.storage.Storage
import app.dialog.AppBottomSheetDialog

internal class RewardsConnectRegistrationManager(
    private val registerService: PasskeyDependencies,
    private val localization: Localization,
    val authenticationStateHolder: UserAcquisitionState,
    val storage: Storage,
    private val configStateHolder: ConfigStateHolder,
    val eventManager: PlaytimeEventDispatcher,
    val authenticationFinishedHolder: AttributionStorage,
    val registrationNotificationManager: LoginNotificationPresenter,
    sdkMonitor: SDKMonitor
) : Marker2 {
    @Volatile
    var pendingUiTask: AppBottomSheetDialog? = null
    val listeners: MutableList<RewardsConnectRegistrationListener> = ArrayList()
    var registrationPending: Boolean = false

    fun postDeinitialization() {
        // The flag is cleared at once on the calling thread; the dialog reset is posted to the UI
        // thread.
        registrationPending = false
        ExecutorProvider.executor.value.ui(RegistrationUiReset(this))
    }

    fun failAllListeners() {
        // The list is copied and cleared before any callback runs, so a listener that registers or
        // fails again during onFailure does not alter the loop or get called twice.
        val copy = listeners.toList()
        listeners.clear()
        val failure = RewardsConnectRegistrationFailureException(
            IllegalStateException("Playtime SDK de-initialized")
        )
        copy.forEach {
            try {
                it.onFailure(failure)
            } catch (e: Exception) {
                // Ignored so the remaining listeners are still notified
            }
        }
        // Reset runs only after every listener has been told, even if some of them threw.
        postDeinitialization()
    }
}
