package io.privonor.core.net

import android.app.Activity
import android.graphics.Color
import io.privonor.R
import io.privonor.localization.Localization
import io.privonor.monitoring.SDKMonitor
import io.privonor.sdk.connect.RewardsConnectRegistrationFailureException
import io.privonor.sdk.connect.RewardsConnectRegistrationListener
import io.privonor.storage.Storage
import io.privonor.utils.widget.bottomsheet.PrivonorBottomSheetParam
import app.dialog.AppBottomSheetDialog

internal class RewardsConnectRegistrationManager(
    val registerService: PasskeyDependencies,
    private val localization: Localization,
    val authenticationStateHolder: UserAcquisitionState,
    val storage: Storage,
    private val configStateHolder: ConfigStateHolder,
    val eventManager: PlaytimeEventDispatcher,
    val authenticationFinishedHolder: AttributionStorage,
    val registrationNotificationManager: LoginNotificationPresenter,
    sdkMonitor: SDKMonitor
) : ConnectManager {
    @Volatile
    var pendingUiTask: AppBottomSheetDialog? = null
    val listeners: MutableList<RewardsConnectRegistrationListener> = ArrayList()
    var registrationPending: Boolean = false

    /**
     * Registers the user for Rewards Connect and tells [listener] the outcome. A user who already
     * enabled it succeeds at once unless [forceOnboarding]; else the onboarding sheet is shown,
     * once while a registration is pending (later listeners wait for the same outcome): Enable
     * logs in or registers a passkey (LoginAction), Back declines.
     */
    fun register(activity: Activity, forceOnboarding: Boolean, listener: RewardsConnectRegistrationListener) {
        if (authenticationStateHolder.userAcquired && !forceOnboarding) {
            listener.onSuccess()
            return
        }
        listeners.add(listener)
        if (registrationPending) return
        registrationPending = true
        // The highlight colour the login notification uses, with its default.
        val primaryColor = runCatching { Color.parseColor(configStateHolder.storage.get("config_bundle_highlightColor")) }
            .getOrDefault(Color.parseColor("#390754"))
        val param = PrivonorBottomSheetParam(
            imageUri = null,
            imageResource = R.drawable.rc_small,
            title = localization.localizedStringFor(LoginLocalizationKeys.ONBOARDING_BUBBLE_TITLE),
            description = localization.localizedStringFor(LoginLocalizationKeys.ONBOARDING_BUBBLE_TEXT),
            primaryActionTitle = localization.localizedStringFor(LoginLocalizationKeys.ONBOARDING_BUTTON_TEXT),
            primaryColor = primaryColor,
            primaryAction = CpuTaskLauncher(this, activity),
            dismissOnPrimary = true,
            secondaryActionTitle = localization.localizedStringFor(LoginLocalizationKeys.ONBOARDING_BACK_BUTTON_TEXT),
            secondaryAction = ActivityLaunchTask(this, activity),
            dismissOnSecondary = true,
            cancelable = false,
            onDismiss = null,
        )
        ExecutorProvider.executor.value.ui(ShowLoginBottomSheetAction(this, activity, param))
    }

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
