package app.telecom.billing

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SubscriberInfoTest {

    @Test
    fun theNumberPickerShowsAMaskedNumberAndItsNetwork() {
        assertEquals("0912 *** 678 (4G)", SubscriberInfo("0912345678", "s1", "L").toString())
        assertEquals("0912 *** 678 (3G)", SubscriberInfo("0912345678", "s1", "G").toString())
        assertEquals("0912 *** 678 (5G)", SubscriberInfo("0912345678", "s1", "F").toString())
        // Another code shows no network; a number that is not ten digits is shown whole.
        assertEquals("0912 *** 678 ", SubscriberInfo("0912345678", "s1", "X").toString())
        assertEquals("12345 (4G)", SubscriberInfo("12345", "s1", "L").toString())
    }
}
