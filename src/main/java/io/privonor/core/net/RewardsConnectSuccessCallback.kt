/*
 * Adapts a registration listener to a no-argument function that reports onSuccess.
 */
package io.privonor.core.net

import io.privonor.sdk.connect.RewardsConnectRegistrationListener

internal class RewardsConnectSuccessCallback(private val listener: RewardsConnectRegistrationListener) : Function0<Unit> {
    override fun invoke() {
        listener.onSuccess()
    }
}
