package io.privonor.logging.backend.dto

import io.privonor.joshi.Json
import io.privonor.joshi.JsonClass

/**
 * Wire model for the logs part of a batch request.
 * Contains the algorithm name and the log data.
 */
@JsonClass
data class SDKLogRequest(
    @Json(name = "Algorithm")
    val algorithm: String,
    @Json(name = "Data")
    val logs: String,
)
