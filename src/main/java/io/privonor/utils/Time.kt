package io.privonor.utils

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.util.concurrent.TimeUnit

/**
 * Represents a duration of time, storing it with a time value and a time unit.
 *
 * The [Time] class facilitates time calculations, conversions between units, and
 * provides utility methods for comparisons. Two instances are equal if they
 * represent the same number of milliseconds.
 *
 * @param time The numeric value representing the duration.
 * @param timeUnit The [TimeUnit] specifying the duration unit (e.g., milliseconds, seconds).
 */
class Time(val time: Long, val timeUnit: TimeUnit) {
    /**
     * Secondary constructor for the [Time] class, primarily useful for defining
     * a duration instance from an integer time value.
     *
     * @param time The integer representation of the duration.
     * @param timeUnit The unit of the provided [time].
     */
    constructor(time: Int, timeUnit: TimeUnit) : this(time.toLong(), timeUnit)

    /**
     * Converts the time value to hours.
     *
     * @return The time as a [Long] value, converted to hours.
     */
    fun toHours() = this.timeUnit.toHours(this.time)

    /**
     * Converts the time value to minutes.
     *
     * @return The time as a [Long] value, converted to minutes.
     */
    fun toMinutes() = this.timeUnit.toMinutes(this.time)

    /**
     * Converts the time value to milliseconds.
     *
     * @return The time as a [Long] value, converted to milliseconds.
     */
    fun toMillis() = this.timeUnit.toMillis(this.time)

    /**
     * Converts the time value to seconds.
     *
     * @return The time as a [Long] value, converted to seconds.
     */
    fun toSeconds() = this.timeUnit.toSeconds(this.time)

    /**
     * Converts the time value to days.
     *
     * @return The time as a [Long] value, converted to days.
     */
    fun toDays() = this.timeUnit.toDays(this.time)

    /**
     * The result is always in MILLISECONDS, and units finer than a millisecond are truncated. For
     * example, 1500 microseconds counts as 1 ms.
     */
    operator fun plus(other: Time): Time {
        return Time(this.toMillis() + other.toMillis(), TimeUnit.MILLISECONDS)
    }

    operator fun minus(other: Time): Time {
        return Time(this.toMillis() - other.toMillis(), TimeUnit.MILLISECONDS)
    }

    /**
     * Ordering uses milliseconds only, so Time(1, SECONDS) compares equal to Time(1000,
     * MILLISECONDS), matching equals.
     */
    operator fun compareTo(other: Time): Int {
        return when {
            this.toMillis() < other.toMillis() -> -1
            this.toMillis() == other.toMillis() -> 0
            else -> 1
        }
    }

    override fun equals(other: Any?): Boolean {
        return other is Time && toMillis() == other.toMillis()
    }

    /**
     * The hash is built from milliseconds so that it stays consistent with equals across different
     * units.
     */
    override fun hashCode(): Int {
        return toMillis().hashCode()
    }

    /**
     * Provides a string representation of this [Time] instance.
     *
     * The string consists of the numeric time value in milliseconds as returned by [toMillis].
     *
     * @return The time as a string representation in milliseconds.
     */
    override fun toString(): String {
        // Only the number is printed, with no unit, whatever timeUnit holds.
        return "${toMillis()}"
    }

    /**
     * Returns a human-readable string that represents the [Time] object.
     * The string includes all applicable time units in a descriptive format.
     * Units included are days, hours, minutes, seconds, and milliseconds.
     * If the time is zero, it returns "0".
     *
     * @return A string representation of the time with its respective units.
     */
    fun bestRepresentation() : String {
        // For example, 90061001 ms gives "1 days 1 hours 1 minutes 1 seconds 1 milliseconds". When
        // days is 0, the text starts with a space, so 61000 gives " 1 minutes 1 seconds".
        val totalMillis = toMillis()
        if (totalMillis == 0L) {
            return "0"
        }

        val millisInSecond = 1000L
        val millisInMinute = 60 * millisInSecond
        val millisInHour = 60 * millisInMinute
        val millisInDay = 24 * millisInHour

        val days = totalMillis / millisInDay
        var result = if (days > 0) "$days days" else ""

        val hours = (totalMillis % millisInDay) / millisInHour
        if (hours > 0) {
            result += " $hours hours"
        }

        val minutes = (totalMillis % millisInHour) / millisInMinute
        if (minutes > 0) {
            result += " $minutes minutes"
        }

        val seconds = (totalMillis % millisInMinute) / millisInSecond
        if (seconds > 0) {
            result += " $seconds seconds"
        }

        val millis = totalMillis % millisInSecond
        return if (millis > 0) "$result $millis milliseconds" else result
    }

    /**
     * JSON holds plain milliseconds and null maps to null. The original unit is lost, but equality
     * still holds after a round trip.
     */
    object JsonAdapter {
        @FromJson
        fun fromJson(value: Long?): Time? {
            return if (value != null) {
                Time(value, TimeUnit.MILLISECONDS)
            } else {
                null
            }
        }

        @ToJson
        fun toJson(value: Time?): Long? {
            return value?.toMillis()
        }
    }
}
