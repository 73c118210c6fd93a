package io.privonor.foundation

/**
 * A started passkey registration: the credential creation options JSON, the Rewards Connect user,
 * the app name shown to the user and the session the finish request must name.
 */
internal data class Registration(
    val options: String,
    val rewardsConnectId: String,
    val sdkAppName: String,
    val sessionId: String,
)
