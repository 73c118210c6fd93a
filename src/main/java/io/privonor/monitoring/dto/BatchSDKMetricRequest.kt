/*
 * Holds a batch of metric records, serialized under the JSON key "Requests".
 */
package io.privonor.monitoring.dto

@com.squareup.moshi.JsonClass(generateAdapter = true)
data class BatchSDKMetricRequest(
        @com.squareup.moshi.Json(name = "Requests")
        val requests: List<SDKMetricRequest>
)
