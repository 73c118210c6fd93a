package io.privonor.passkey.api

import io.privonor.joshi.Json
import io.privonor.joshi.JsonClass
import io.privonor.utils.joshi.RawJson

/**
 * Only UserUUID may be absent; the other three fields are required.
 */
@JsonClass
internal data class RegistrationFinishRequest(
    @Json(name = "RewardsConnectUUID")
    val rewardsConnectId: String,
    @Json(name = "SessionUUID")
    val sessionId: String,
    @Json(name = "WebauthnRequest")
    val registrationResponseJson: RawJson,
    @Json(name = "UserUUID")
    val userId: String?,
)
