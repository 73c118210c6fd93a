package io.privonor.core.net

/**
 * Dismisses the registration dialog that is still showing after the SDK was de-initialised.
 */
internal class RegistrationUiReset(private val manager: RewardsConnectRegistrationManager) : () -> Unit {
    override fun invoke() {
        manager.pendingUiTask?.dismiss()
        manager.pendingUiTask = null
    }
}
