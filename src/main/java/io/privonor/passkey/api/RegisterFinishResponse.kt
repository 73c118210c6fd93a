package io.privonor.passkey.api

import io.privonor.joshi.JsonClass

/**
 * The message is required; an absent or null value fails parsing.
 */
@JsonClass
internal data class RegisterFinishResponse(
    val message: String,
)
