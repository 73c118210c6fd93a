package io.privonor.utils

import java.math.BigInteger
import java.security.MessageDigest

internal fun String.toMd5(): String = digest("MD5")

internal fun String.toSha1(): String = digest("SHA-1")

internal fun String.toSha256(): String = digest("SHA-256")

/**
 * Extension function that returns the hash of a string computed with the given algorithm.
 *
 * @param algo Algorithm
 *
 * @return The hash as a hexadecimal string, the input itself if it is empty,
 * or an empty string if hashing fails.
 */
internal fun String.digest(algo: String): String {
    // An empty input comes back unchanged instead of its hash.
    if (this.isEmpty()) {
        return this
    }
    var hashtext: String? = null
    try {
        val digest = MessageDigest.getInstance(algo)
        // Uses the platform default charset, which is UTF-8 on Android.
        digest.update(this.toByteArray())

        // Convert byte array into signum representation
        val no = BigInteger(1, digest.digest())

        // Convert message digest into hex value
        hashtext = no.toString(16).padStart(digest.digestLength * 2, '0')
    } catch (_: Exception) {}
    // An unknown algorithm yields an empty string.
    return hashtext ?: ""
}
