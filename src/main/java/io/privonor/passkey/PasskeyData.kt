package io.privonor.passkey

import io.privonor.joshi.JsonClass

/**
 * Serialized by PasskeyDataJsonAdapter; uuid must be present and non-null.
 */
@JsonClass
public data class PasskeyData(
    val uuid: String
)
