package io.privonor.sdk.connect

/**
 * Exception thrown when a [RewardsConnect] reset fails
 */
internal class RewardsConnectResetFailureException(message: String? = null) : Exception(message)
