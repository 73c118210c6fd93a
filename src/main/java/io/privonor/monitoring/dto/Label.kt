/*
 * Describes the environment a metric came from as five required strings, each read and written
 * under the capitalized JSON name in its annotation.
 */
package io.privonor.monitoring.dto

@com.squareup.moshi.JsonClass(generateAdapter = true)
data class Label(
        @com.squareup.moshi.Json(name = "SDKHash")
        val sdkHash: String,
        @com.squareup.moshi.Json(name = "Wrapper")
        val wrapper: String,
        @com.squareup.moshi.Json(name = "SDKVersion")
        val sdkVersion: String,
        @com.squareup.moshi.Json(name = "OSVersion")
        val osVersion: String,
        @com.squareup.moshi.Json(name = "Platform")
        val platform: String
)
