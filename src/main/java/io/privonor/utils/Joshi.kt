package io.privonor.utils

import io.privonor.joshi.Joshi

/**
 * Serializes with an adapter looked up by the class alone, without any annotations.
 */
internal fun Joshi.toJson(
    type: Class<*>,
    value: Any
): String = adapter<Any>(type, null).toJson(value)
