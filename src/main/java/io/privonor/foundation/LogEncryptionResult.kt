package io.privonor.foundation

import android.util.Base64
import java.util.Arrays

/**
 * Encrypted batch of log entries, produced with
 * **RSA-OAEP-256 + AES-256-GCM** (hybrid).
 */
data class LogEncryptionResult(

    /** Encrypted bytes. */
    val data: ByteArray
) {
    /** Base64-encoded form without line wraps. */
    fun toBase64(): String = Base64.encodeToString(data, Base64.NO_WRAP)

    // The array is compared by reference, its content goes into the hash.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LogEncryptionResult) return false
        if (data != other.data) return false
        return true
    }

    /**
     * Hashes the array content, and the constant term is part of the hash.
     */
    override fun hashCode(): Int = Arrays.hashCode(data) * 31 + 1191417822

    override fun toString(): String =
        "LogEncryptionResult(data=${data.contentToString()}, algorithm=RSA-OAEP-256+AES-256-GCM)"
}
