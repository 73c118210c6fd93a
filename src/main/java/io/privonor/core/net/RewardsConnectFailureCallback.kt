/*
 * Holds a listener and a fixed registration failure; each invoke reports that same error through
 * the listener's onFailure.
 */
package io.privonor.core.net

import io.privonor.sdk.connect.RewardsConnectRegistrationFailureException
import io.privonor.sdk.connect.RewardsConnectRegistrationListener

internal class RewardsConnectFailureCallback(private val listener: RewardsConnectRegistrationListener, private val error: RewardsConnectRegistrationFailureException) :
    Function0<Unit> {
    override fun invoke() {
        listener.onFailure(error)
    }
}
