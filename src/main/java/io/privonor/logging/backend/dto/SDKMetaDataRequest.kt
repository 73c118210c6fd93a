/*
 * Request body describing the SDK and the device, sent under capitalised JSON keys. The first
 * seven properties are required strings, while the last four are nullable and may be missing or
 * null.
 */
package io.privonor.logging.backend.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * With generateAdapter set, Moshi looks up SDKMetaDataRequestJsonAdapter for this class by its
 * naming convention.
 */
@JsonClass(generateAdapter = true)
data class SDKMetaDataRequest(
    @Json(name = "SDKHash") val sdkHash: String,
    @Json(name = "Wrapper") val wrapper: String,
    @Json(name = "SDKVersion") val sdkVersion: String,
    @Json(name = "OSVersion") val osVersion: String,
    @Json(name = "Platform") val platform: String,
    @Json(name = "AppID") val appID: String,
    @Json(name = "DeviceModel") val deviceModel: String,
    @Json(name = "UserUUID") val userUUID: String?,
    @Json(name = "ExternalUserUUID") val externalUserUUID: String?,
    @Json(name = "RewardsConnectUUID") val rewardsConnectUUID: String?,
    @Json(name = "DeviceID") val deviceID: String?
)
