/*
 * Holds a single metric record: its Label, an error flag, a name and a Long duration, all required
 * when read from JSON.
 */
package io.privonor.monitoring.dto

@com.squareup.moshi.JsonClass(generateAdapter = true)
data class SDKMetricRequest(
        @com.squareup.moshi.Json(name = "Labels")
        val labels: Label,
        @com.squareup.moshi.Json(name = "IsError")
        val isError: Boolean,
        @com.squareup.moshi.Json(name = "Name")
        val metricName: String,
        @com.squareup.moshi.Json(name = "Duration")
        val duration: Long
)
