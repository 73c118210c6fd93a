package io.privonor.logging.backend.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Wire model for the logs part of a batch request.
 * Contains the algorithm name and the log data.
 */
@JsonClass(generateAdapter = true)
data class SDKLogRequest(
    @Json(name = "Algorithm")
    val algorithm: String,
    @Json(name = "Data")
    val logs: String,
)
