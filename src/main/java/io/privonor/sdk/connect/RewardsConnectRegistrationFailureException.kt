package io.privonor.sdk.connect

/**
 * Exception thrown when a [RewardsConnect] registration fails
 */
class RewardsConnectRegistrationFailureException(cause: Throwable? = null, val code: Int = 0) : Exception(cause)
