package io.privonor.logging.dto

import com.squareup.moshi.JsonClass
import io.privonor.utils.Time
import io.privonor.utils.now

/**
 * Data transfer object representing a log entry persisted to local disk storage.
 * Serialized to JSON via Moshi.
 */
@JsonClass(generateAdapter = true)
internal data class DiskStorageItem(
    val timestamp: Time = now(),
    val level: Int,
    val message: String,
    val tags: List<String> = listOf(),
    val data: String? = null,
    val errorMessage: String? = null,
    val errorStackTrace: String? = null,
)
