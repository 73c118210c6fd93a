/*
 * Moshi-mapped reply pairing a RequestOptions object with a session id; both are required and
 * non-null.
 */
package io.privonor.passkey.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class LoginStartResponse(
    @Json(name = "Options")
    val options: RequestOptions,
    @Json(name = "SessionUUID")
    val sessionId: String,
)
