package io.privonor.logging.backend.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A single log entry.
 * Serialized with PascalCase field names,
 * while Kotlin properties remain in camelCase for idiomatic usage.
 */
@JsonClass(generateAdapter = true)
data class Entry(
    @Json(name = "Timestamp")
    val timestamp: String,
    @Json(name = "Level")
    val level: String,
    @Json(name = "SDKService")
    val sdkService: String,
    @Json(name = "Message")
    val message: String,
    @Json(name = "File")
    val file: String,
    @Json(name = "Line")
    val line: String,
    @Json(name = "StackTrace")
    val stackTrace: String?,
)
