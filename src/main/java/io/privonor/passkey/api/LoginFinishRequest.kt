package io.privonor.passkey.api

import io.privonor.joshi.Json
import io.privonor.joshi.JsonClass
import io.privonor.utils.joshi.RawJson

/**
 * Only the advertiser user id may be absent; session and WebAuthn payload are required.
 */
@JsonClass
internal data class LoginFinishRequest(
    @Json(name = "SessionUUID")
    val sessionId: String,
    @Json(name = "AdvertiserUserUUID")
    val advertiserUserId: String?,
    @Json(name = "WebauthnRequest")
    val loginResponseJson: RawJson,
)
