/*
 * Converts any exception into a RewardsConnectResetFailureException carrying its message, with 0
 * as the second argument, and reports it through onFailure.
 */
package io.privonor.core.net

import io.privonor.sdk.connect.RewardsConnectResetFailureException
import io.privonor.sdk.connect.RewardsConnectResetListener

internal class RewardsConnectResetErrorHandler(
    private val listener: RewardsConnectResetListener
) : (Exception) -> Unit {
    override fun invoke(error: Exception) {
        listener.onFailure(
            RewardsConnectResetFailureException(
                error.message,
                0
            )
        )
    }
}
