/*
 * Result of a successful passkey login; either field may be null.
 */
package io.privonor.passkey

public data class LoginFinish(
    val message: String?,
    val rewardsConnectId: String?,
)
