package io.privonor.monitoring.dto

/**
 * All five labels are required strings; a missing or null one fails parsing.
 */
@io.privonor.joshi.JsonClass
data class Label(
        @io.privonor.joshi.Json(name = "SDKHash")
        val sdkHash: String,
        @io.privonor.joshi.Json(name = "Wrapper")
        val wrapper: String,
        @io.privonor.joshi.Json(name = "SDKVersion")
        val sdkVersion: String,
        @io.privonor.joshi.Json(name = "OSVersion")
        val osVersion: String,
        @io.privonor.joshi.Json(name = "Platform")
        val platform: String
)
