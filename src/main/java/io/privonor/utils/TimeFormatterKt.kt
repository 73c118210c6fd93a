@file:JvmName("TimeFormatterKt")

package io.privonor.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Lazy-initialized [TimeZone] for UTC.
 *
 * This property is initialized on first access to avoid overhead if UTC time is not needed.
 */
private val UTCTimeZone : TimeZone by lazy { TimeZone.getTimeZone("UTC") }

/**
 * Formats a time in milliseconds (Epoch) into an ISO 8601 string with fractional seconds,
 * set to UTC time zone.
 *
 * Example: "2024-10-24T14:34:56.789Z"
 *
 * @param timestampMillis The time in milliseconds since Epoch to be formatted.
 * @return A formatted string in ISO 8601 format with UTC time zone.
 */
fun formatToIso8601WithFractionalSeconds(timestampMillis: Long) : String {
    val date = Date(timestampMillis)
    // A new formatter is created on each call because SimpleDateFormat is not thread-safe.
    // Locale.US keeps ASCII digits whatever the device locale.
    val dateTimeFormatter =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
    // The 'Z' in the pattern is literal text, so it is only correct because the zone is set to UTC
    // here.
    dateTimeFormatter.timeZone = UTCTimeZone
    return dateTimeFormatter.format(date)
}

/**
 * Formats the [Time] value into an ISO 8601 string with fractional seconds in UTC time zone.
 *
 * @return A formatted string in ISO 8601 format with UTC time zone.
 */
fun Time.formatToIso8601WithFractionalSeconds() : String {
    return formatToIso8601WithFractionalSeconds(this.toMillis())
}
