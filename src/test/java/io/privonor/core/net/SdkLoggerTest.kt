package io.privonor.core.net

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import java.util.Date
import java.util.GregorianCalendar
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class SdkLoggerTest {

    @Test
    fun sdkLoggerWritesOnlyInfoToLogcatUnderThePlaytimeTag() {
        val logger = LoggerHolder.logger.value
        logger.info("Privonor Service Connected").withTag(LogTags.initTag).log()
        logger.debug("hidden detail").log()
        ExecutorHolder.diskExecutor.submit {}.get()

        val lines = ShadowLog.getLogsForTag("Playtime").map { it.msg }
        assertTrue(lines.contains("[Init] Privonor Service Connected "))
        assertTrue(lines.none { it.contains("hidden detail") })
    }

    @Test
    fun timestampsAreUtcIsoAndPlaceholderDatesAreDropped() {
        assertEquals("1970-01-01T00:00:00.000Z", DateFormatUtils.formatTimestamp(Date(0)))
        val placeholder = GregorianCalendar(TimeZone.getTimeZone("UTC")).apply { clear(); set(1, 0, 1) }.time
        assertNull(DateFormatUtils.formatTimestamp(placeholder))
        assertNull(DateFormatUtils.formatTimestamp(null))
    }
}
