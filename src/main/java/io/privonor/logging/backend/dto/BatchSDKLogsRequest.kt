package io.privonor.logging.backend.dto

import io.privonor.joshi.Json
import io.privonor.joshi.JsonClass

/**
 * [BatchSDKLogsRequest] → JSON payload carrying SDK metadata and the logs.
 */
@JsonClass
data class BatchSDKLogsRequest(
    @Json(name = "Metadata")
    val metadata: SDKMetaDataRequest,
    @Json(name  = "Logs")
    val logs: SDKLogRequest,
)
