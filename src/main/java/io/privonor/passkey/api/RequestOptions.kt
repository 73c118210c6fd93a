/*
 * Wraps the JSON member "publicKey" as a RawJson value.
 */
package io.privonor.passkey.api

import com.squareup.moshi.JsonClass
import io.privonor.utils.moshi.RawJson

@JsonClass(generateAdapter = true)
data class RequestOptions(val publicKey: RawJson)
