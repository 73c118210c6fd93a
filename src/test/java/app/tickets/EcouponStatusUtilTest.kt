package app.tickets

import com.pelvotec.retrofit.model.member.GetECouponTicketsResponse
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.text.SimpleDateFormat
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class EcouponStatusUtilTest {

    private fun day(offset: Int): String {
        val cal = Calendar.getInstance()
        cal.add(Calendar.DAY_OF_MONTH, offset)
        return SimpleDateFormat("yyyy-MM-dd").format(cal.time)
    }

    private fun coupon(start: String, end: String, disabled: Boolean = false) =
        GetECouponTicketsResponse.Ecoupon(start_date = start, end_date = end, isDisabled = disabled)

    @Test
    fun aCouponIsUsedExpiredNotYetValidOrFree() {
        assertEquals(TicketStatus.TYPE_NONE, EcouponStatusUtil.getEcouponType(coupon(day(-3), day(3))))
        // The end day itself still counts; the coupon expires after it.
        assertEquals(TicketStatus.TYPE_NONE, EcouponStatusUtil.getEcouponType(coupon(day(-3), day(0))))
        assertEquals(TicketStatus.TYPE_EXPIRED, EcouponStatusUtil.getEcouponType(coupon(day(-9), day(-2))))
        assertEquals(TicketStatus.TYPE_UNAVAILABLE, EcouponStatusUtil.getEcouponType(coupon(day(2), day(9))))
        // An end date holding 9999 never expires.
        assertEquals(TicketStatus.TYPE_NONE, EcouponStatusUtil.getEcouponType(coupon(day(-3), "9999-12-31")))
    }

    @Test
    fun aDisabledCouponIsUsedWhateverItsDates() {
        assertEquals(TicketStatus.TYPE_USED, EcouponStatusUtil.getEcouponType(coupon(day(2), day(9), disabled = true)))
        assertEquals(TicketStatus.TYPE_USED, EcouponStatusUtil.getEcouponType(coupon(day(-9), day(-2), disabled = true)))
    }
}
