package app.config

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppUtilsTest {

    @Test
    fun masksKeepTheirDocumentedShape() {
        assertEquals("0912 *** 678", AppUtils.maskPhone("0912345678"))
        assertEquals("091234567", AppUtils.maskPhone("091234567"))
        assertEquals("ab***@mail.com", AppUtils.maskEmail("abcde@mail.com"))
        assertEquals("not-an-email", AppUtils.maskEmail("not-an-email"))
        assertEquals("AB***", "ABCDE".maskName())
        assertEquals("A*C", "ABC".maskName())
    }

    @Test
    fun numbersAreGroupedAndRounded() {
        assertEquals("-1,234,567", AppUtils.formatGroupedNumber("-1234567.89"))
        assertEquals("1,000", AppUtils.formatThousands(1000))
        assertEquals(2.67, AppUtils.roundTo(2, 2.675), 0.0)
    }

    @Test
    fun phonesEmailsAndHexAreChecked() {
        assertTrue(AppUtils.isValidPhone("0912345678"))
        assertFalse(AppUtils.isValidPhone("0812345678"))
        assertFalse(AppUtils.isValidEmail(null))
        assertEquals("0AFF", AppUtils.toHexString("0aff".hexToBytes()))
        assertEquals(64, AppUtils.sha256Hex("x")!!.length)
    }

    @Test(expected = IllegalStateException::class)
    fun oddHexIsRejected() {
        "abc".hexToBytes()
    }
}
