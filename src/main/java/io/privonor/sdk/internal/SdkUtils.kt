package io.privonor.sdk.internal

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Small helpers the SDK's classes share: null-safe string equality, readable times and the
 * current time.
 */
internal object SdkUtils {

    /** True when both are null or both hold the same text. */
    @JvmStatic
    fun isEqual(a: String?, b: String?): Boolean = a == b

    /** The given epoch milliseconds as local date and time, for logs. */
    @JvmStatic
    fun formatTime(timeMs: Long): String =
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(Date(timeMs))

    /** The current time in epoch milliseconds. */
    @JvmStatic
    fun currentTime(): Long = System.currentTimeMillis()
}
