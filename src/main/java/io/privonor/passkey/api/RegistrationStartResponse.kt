/*
 * Holds a registration-start reply: an already-registered flag, RequestOptions, and three string
 * IDs. Every field is non-null, and none has a default.
 */
package io.privonor.passkey.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RegistrationStartResponse(
    @Json(name = "IsAlreadyRegistered") val isAlreadyRegistered: Boolean,
    @Json(name = "Options") val options: RequestOptions,
    @Json(name = "RewardsConnectUUID") val rewardsConnectId: String,
    @Json(name = "SdkAppName") val sdkAppName: String,
    @Json(name = "SessionUUID") val sessionId: String,
)
