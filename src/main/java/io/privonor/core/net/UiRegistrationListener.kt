package io.privonor.core.net

import io.privonor.sdk.connect.RewardsConnectRegistrationFailureException
import io.privonor.sdk.connect.RewardsConnectRegistrationListener

/**
 * Wraps a listener so that both outcomes reach the delegate through executorScope.ui, not on the
 * caller's thread.
 */
internal class UiRegistrationListener(private val delegate: RewardsConnectRegistrationListener) : RewardsConnectRegistrationListener {
    override fun onFailure(e: RewardsConnectRegistrationFailureException) {
        // run callback on UI Thread
        val callback = RewardsConnectFailureCallback(delegate, e)
        // Posts the failure callback. The exception passes through unchanged.
        ExecutorProvider.executor.value.ui(callback)

    }

    override fun onSuccess() {
        // run callback on UI Thread
        val callback = RewardsConnectSuccessCallback(delegate)
        ExecutorProvider.executor.value.ui(callback)
    }
}
