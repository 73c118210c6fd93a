package io.privonor.passkey.api

import io.privonor.joshi.Json
import io.privonor.joshi.JsonClass

/**
 * rewardsConnectId is the only parameter with a default value; the other two must be passed.
 */
@JsonClass
data class RegistrationStartRequest(
    @Json(name = "UserUUID") val userId: String?,
    @Json(name = "ExternalUserID") val externalUserId: String?,
    @Json(name = "RewardsConnectUUID") val rewardsConnectId: String? = null,
)
