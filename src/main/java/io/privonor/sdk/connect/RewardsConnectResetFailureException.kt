package io.privonor.sdk.connect

/**
 * Exception thrown when a [RewardsConnect] reset fails
 */
class RewardsConnectResetFailureException(message: String? = null, val code: Int = 0) : Exception(message)
