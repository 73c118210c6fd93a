/*
 * Wraps one JSON value, held as its JSON text string.
 */
package io.privonor.utils.moshi

import kotlin.jvm.JvmInline

@JvmInline
value class RawJson(val value: String)
