@file:JvmName("TimeKt")

package io.privonor.utils

import java.util.concurrent.TimeUnit

/**
 * Returns the current system time in milliseconds since midnight, January 1, 1970 UTC.
 *
 * This function can be used to obtain the current timestamp.
 */
fun nowMillis() : Long {
    // This is wall-clock time and can jump if the device clock is changed.
    return System.currentTimeMillis()
}

/**
 * Returns a [Time] instance representing the current system time in milliseconds.
 *
 * This function provides an easy way to retrieve the current timestamp as a [Time] object
 * with time in milliseconds since midnight, January 1, 1970 UTC.
 */
fun now(): Time {
    // The result holds an epoch instant in milliseconds, not a duration, so
    // formatToIso8601WithFractionalSeconds can print it.
    return Time(System.currentTimeMillis(), TimeUnit.MILLISECONDS)
}

/**
 * Creates a [Time] instance from a time value in days.
 *
 * @param days The number of days.
 */
fun days(days : Long) : Time {
    // The given unit is kept, so days(1).time is 1. Still, days(1) equals hours(24), because
    // equality compares milliseconds.
    return Time(days, TimeUnit.DAYS)
}

/**
 * Creates a [Time] instance from a time value in hours.
 *
 * @param hours The number of hours.
 */
fun hours(hours : Long) : Time {
    return Time(hours, TimeUnit.HOURS)
}

/**
 * Creates a [Time] instance from a time value in minutes.
 *
 * @param minutes The number of minutes.
 */
fun minutes(minutes : Long) : Time {
    return Time(minutes, TimeUnit.MINUTES)
}

/**
 * Creates a [Time] instance from a time value in milliseconds.
 *
 * @param millis The number of milliseconds.
 */
fun millis(millis : Long) : Time{
    return Time(millis, TimeUnit.MILLISECONDS)
}

/**
 * Creates a [Time] instance from a time value in seconds.
 *
 * @param seconds The number of seconds.
 */
fun seconds(seconds : Long) : Time {
    return Time(seconds, TimeUnit.SECONDS)
}
