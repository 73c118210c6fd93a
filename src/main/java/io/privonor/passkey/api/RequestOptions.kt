package io.privonor.passkey.api

import io.privonor.joshi.JsonClass
import io.privonor.utils.joshi.RawJson

/**
 * publicKey is kept as RawJson, so its contents pass through without being modelled here.
 */
@JsonClass
data class RequestOptions(val publicKey: RawJson)
