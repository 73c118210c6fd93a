/*
 * Moshi-serialized body holding a session id, an optional advertiser user id and a RawJson
 * payload, each under the capitalized JSON key named in @Json.
 */
package io.privonor.passkey.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import io.privonor.utils.moshi.RawJson

@JsonClass(generateAdapter = true)
internal data class LoginFinishRequest(
    @Json(name = "SessionUUID")
    val sessionId: String,
    @Json(name = "AdvertiserUserUUID")
    val advertiserUserId: String?,
    @Json(name = "WebauthnRequest")
    val loginResponseJson: RawJson,
)
