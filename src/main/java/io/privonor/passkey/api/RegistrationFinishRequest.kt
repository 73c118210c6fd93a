/*
 * Moshi-mapped body with required rewards-connect and session ids, a RawJson payload under
 * WebauthnRequest, and an optional user id under UserUUID.
 */
package io.privonor.passkey.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import io.privonor.utils.moshi.RawJson

@JsonClass(generateAdapter = true)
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
