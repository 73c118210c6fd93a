package io.privonor.passkey.api

import io.privonor.joshi.Json
import io.privonor.joshi.JsonClass

/**
 * Every identifier is optional; the type itself does not require any one of them to be set.
 */
@JsonClass
internal data class LoginStartRequest(
    @Json(name = "UserUUID")
    val userId: String?,
    @Json(name = "AdvertiserUserUUID")
    val advertiserUserId: String?,
    @Json(name = "ExternalUserID")
    val externalUserId: String?,
)
