/*
 * Moshi-mapped reply holding one required, non-null message string.
 */
package io.privonor.passkey.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class RegisterFinishResponse(
    val message: String,
)
