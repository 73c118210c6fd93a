package io.privonor.foundation

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Which hourly log files the SDK's logging lets go when the app goes to the background (StopLoggingTask's clearFiles). */
@RunWith(RobolectricTestRunner::class)
class LogFileRotatorTest {

    @Test
    fun filesOlderThanAWeekGoAndRecentOnesOldestFirstOnlyWhileTheyPassFiveMegabytes() {
        val context = RuntimeEnvironment.getApplication()
        val hour = SimpleDateFormat("yyyy-MM-dd-HH", Locale.US)
        fun logFile(hoursAgo: Long, size: Int) =
            File(context.filesDir, "log_" + hour.format(Date(System.currentTimeMillis() - hoursAgo * 3_600_000)) + ".bin")
                .apply { writeBytes(ByteArray(size)) }
        logFile(0, 10)
        val lastWeek = logFile(9 * 24, 10)
        val oldest = logFile(3, 3_000_000)
        logFile(2, 3_000_000)
        logFile(1, 1_000)
        val rotator = LogFileRotator(context)

        assertEquals(listOf(oldest.name, lastWeek.name), rotator.selectLogFilesToSend())
        oldest.delete()
        assertEquals(listOf(lastWeek.name), rotator.selectLogFilesToSend())
    }
}
