/*
 * Moshi-mapped body with three optional identifiers, any of which may be null, sent under
 * UserUUID, AdvertiserUserUUID and ExternalUserID.
 */
package io.privonor.passkey.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class LoginStartRequest(
    @Json(name = "UserUUID")
    val userId: String?,
    @Json(name = "AdvertiserUserUUID")
    val advertiserUserId: String?,
    @Json(name = "ExternalUserID")
    val externalUserId: String?,
)
