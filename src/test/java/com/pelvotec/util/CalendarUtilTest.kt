package com.pelvotec.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Test

class CalendarUtilTest {

    @Test
    fun receiptPeriodsAreTwoMonthsFromAnOddCalendarMonth() {
        val format = SimpleDateFormat("yyyy/MM/dd", Locale.US)
        for (addMonth in -12..0) {
            val start = Calendar.getInstance().apply { time = format.parse(CalendarUtil.getFridayWalletReceiptDateStart(addMonth))!! }
            assertEquals(1, start.get(Calendar.DAY_OF_MONTH))
            assertEquals(0, start.get(Calendar.MONTH) % 2)
            start.add(Calendar.MONTH, 2)
            start.add(Calendar.DAY_OF_MONTH, -1)
            assertEquals(format.format(start.time), CalendarUtil.getFridayWalletReceiptDateEnd(addMonth))
        }
    }
}
