/*
 * Holds one error string; JvmField exposes it to Java as a plain field.
 */
package io.privonor.core.net

data class ErrorResponse(@JvmField val error: String)
