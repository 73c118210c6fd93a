package io.privonor.monitoring.dto

/**
 * JSON key "Name" maps to metricName, and Duration is a Long.
 */
@io.privonor.joshi.JsonClass
data class SDKMetricRequest(
        @io.privonor.joshi.Json(name = "Labels")
        val labels: Label,
        @io.privonor.joshi.Json(name = "IsError")
        val isError: Boolean,
        @io.privonor.joshi.Json(name = "Name")
        val metricName: String,
        @io.privonor.joshi.Json(name = "Duration")
        val duration: Long
)
