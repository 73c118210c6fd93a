/*
 * Holds the time of one application click and is serialized to and from JSON through Moshi.
 */
package io.privonor.sdk.connect.bridge

import com.squareup.moshi.JsonClass
import io.privonor.utils.Time

@JsonClass(generateAdapter = true)
internal data class ApplicationClickInfo(val clickTime: Time)
