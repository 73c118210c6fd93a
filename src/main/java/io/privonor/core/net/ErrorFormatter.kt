/*
 * Builds error strings led by a code: a SHA-256 hash of the class name, a dash, then the enum
 * ordinal.
 */
package io.privonor.core.net

import io.privonor.sdk.ErrorCode
import java.math.BigInteger
import java.security.MessageDigest

fun ErrorCode.formatErrorMessage(
    className: String,
    e: Throwable?
): String {
    return when {
        // A non-empty message wins even when e is an HttpStatusException; with neither, only the
        // code is returned.
        !message.isNullOrEmpty() -> {
            "${hashErrorCode(className)}: $message"
        }
        e is HttpStatusException -> {
            "${hashErrorCode(className)}: A server error occurred (HTTP ${e.statusCode})"
        }
        else -> {
            hashErrorCode(className)
        }
    }
}

fun ErrorCode.hashErrorCode(className: String): String {
    val digest = MessageDigest.getInstance("SHA-256")
    val hashBytes = digest.digest(className.toByteArray())
    // Signum 1 keeps the value positive; toString(16) drops leading zeros, so the hex may be
    // shorter than 64 characters.
    val bigInt = BigInteger(1, hashBytes)
    val hash = bq.l_2.I0(8, bq.l_2.n0(32, bigInt.toString(16))).uppercase()
    val code = ordinal
    return "$hash-$code"
}
