package io.privonor.sdk.connect

/**
 * Told whether a Rewards Connect reset succeeded or why it failed.
 */
interface RewardsConnectResetListener {
    fun onSuccess()

    fun onFailure(exception: RewardsConnectResetFailureException)
}
