/*
 * Moshi-mapped reply with an optional message and an optional id read from RewardsConnectUUID;
 * both stay null when absent.
 */
package io.privonor.passkey.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class LoginFinishResponse(
    val message: String?,
    @Json(name = "RewardsConnectUUID")
    val rewardsConnectId: String?,
)
