/*
 * Identifier of a created passkey, handed to onPasskeyCreated during registration.
 */
package io.privonor.passkey

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class PasskeyData(
    val uuid: String
)
