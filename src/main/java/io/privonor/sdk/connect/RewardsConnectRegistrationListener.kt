package io.privonor.sdk.connect

/**
 * Told whether a Rewards Connect registration succeeded or why it failed.
 */
interface RewardsConnectRegistrationListener {
    fun onSuccess()

    fun onFailure(exception: RewardsConnectRegistrationFailureException)
}
