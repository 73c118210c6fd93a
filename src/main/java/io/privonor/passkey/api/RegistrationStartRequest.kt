/*
 * Carries three nullable string IDs under capitalized JSON keys. Only rewardsConnectId has a
 * default value, which is null.
 */
package io.privonor.passkey.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RegistrationStartRequest(
    @Json(name = "UserUUID") val userId: String?,
    @Json(name = "ExternalUserID") val externalUserId: String?,
    @Json(name = "RewardsConnectUUID") val rewardsConnectId: String? = null,
)
