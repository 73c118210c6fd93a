package io.privonor.monitoring.dto

/**
 * Serialized as an object whose only key is "Requests"; the list is required.
 */
@io.privonor.joshi.JsonClass
data class BatchSDKMetricRequest(
        @io.privonor.joshi.Json(name = "Requests")
        val requests: List<SDKMetricRequest>
)
