package io.privonor.logging.backend.dto

import io.privonor.joshi.Json
import io.privonor.joshi.JsonClass

/**
 * Wraps the entry list under the single key "Entries".
 */
@JsonClass
data class EntriesPayload(
    @Json(name = "Entries")
    val entries: List<Entry>,
)
