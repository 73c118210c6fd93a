/*
 * String constants naming shared log data entries for start and total time.
 */
package io.privonor.logger

object CommonDataKey {
    const val START_TIME = "StartTime"
    const val TOTAL_TIME = "TotalTime"
}
