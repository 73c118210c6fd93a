package io.privonor.logging.backend.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * [BatchSDKLogsRequest] → JSON payload carrying SDK metadata and the logs.
 */
@JsonClass(generateAdapter = true)
data class BatchSDKLogsRequest(
    @Json(name = "Metadata")
    val metadata: SDKMetaDataRequest,
    @Json(name  = "Logs")
    val logs: SDKLogRequest,
)
