package io.privonor.sdk.connect.bridge

import io.privonor.joshi.JsonClass
import io.privonor.utils.Time

/**
 * Serialized as a JSON object with a single required "clickTime" field.
 */
@JsonClass
internal data class ApplicationClickInfo(val clickTime: Time)
