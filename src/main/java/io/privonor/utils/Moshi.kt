/*
 * Serializes value to JSON with the adapter Moshi supplies for type.
 */
package io.privonor.utils

import com.squareup.moshi.Moshi

internal fun Moshi.toJson(
    type: Class<*>,
    value: Any
): String = adapter<Any>(type).toJson(value)
