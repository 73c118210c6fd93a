package app.tickets

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import com.pelvotec.retrofit.model.member.GetECouponTicketsResponse
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EcouponAdapterTest {

    @Test
    fun birthdayHistoryRowsShowNameEndDayAndStatus() {
        val parent = FrameLayout(Robolectric.buildActivity(Activity::class.java).setup().get())
        val adapter = EcouponAdapter(listOf(
            GetECouponTicketsResponse.Ecoupon(ecoupon_name = "生日咖啡", end_date = "2024-03-05T20:00:00.000+0800", status = "Used"),
            GetECouponTicketsResponse.Ecoupon(ecoupon_name = "生日蛋糕", end_date = "not a date", status = "Unused")))
        val rows = (0 until adapter.itemCount).map { position ->
            (adapter.onCreateViewHolder(parent, 0) as EcouponViewHolder).also { adapter.onBindViewHolder(it, position) }
        }
        assertEquals("生日咖啡", rows[0].titleView.text.toString())
        assertEquals("2024/03/05", rows[0].dateView.text.toString())
        assertEquals("已使用", rows[0].statusView.text.toString())
        assertEquals(View.GONE, rows[0].hintView.visibility)
        // An unused coupon in the history has expired; an unreadable end date leaves the day blank.
        assertEquals("過期", rows[1].statusView.text.toString())
        assertEquals("", rows[1].dateView.text.toString())
        assertEquals(View.VISIBLE, rows[1].hintView.visibility)
    }
}
