package app.coffee

import android.graphics.Color
import android.widget.FrameLayout
import org.robolectric.RuntimeEnvironment
import com.pelvotec.retrofit.model.member.GetPassOnOrderHistoryResponse.Result
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The coffee voucher history list: each order becomes a row with its title, date and status. */
@RunWith(RobolectricTestRunner::class)
class CouponHistoryAdapterTest {

    private fun bind(result: Result): CouponHistoryViewHolder {
        val adapter = CouponHistoryAdapter(arrayListOf(result))
        val parent = FrameLayout(RuntimeEnvironment.getApplication())
        val holder = adapter.onCreateViewHolder(parent, 0)
        adapter.onBindViewHolder(holder, 0)
        return holder as CouponHistoryViewHolder
    }

    @Test
    fun receivedCupsNameTheMaskedSenderInGreen() {
        val row = bind(Result("2024-03-05 10:00:00", "1", "美式咖啡", "receive", -2, "", "0912345678", "Amy"))
        assertEquals("美式咖啡2杯來自 Amy 0912 *** 678", row.title.text.toString())
        assertEquals("2024/03/05", row.date.text.toString())
        assertEquals("已獲得", row.status.text.toString())
        assertEquals(Color.parseColor("#50a64e"), row.status.currentTextColor)
    }

    @Test
    fun unknownTypesAndBadDatesShowBlankInRed() {
        val row = bind(Result("yesterday", "2", "拿鐵", "other", null, "", null, null))
        assertEquals("拿鐵", row.title.text.toString())
        assertEquals("", row.date.text.toString())
        assertEquals("", row.status.text.toString())
        assertEquals(Color.parseColor("#d3060f"), row.status.currentTextColor)
    }
}
