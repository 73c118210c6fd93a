package app.billing

import android.view.View
import org.robolectric.RuntimeEnvironment
import com.pelvotec.App
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BillDetailViewModelTest {

    @Test
    fun contractNoticeLinksItsFirstBillPhraseAndTracksTheTap() {
        val model = BillDetailViewModel()
        model.selectedTabView.value = ReceiptViewHolder.PremiumTabViewHolder
        var opened = 0
        val notice = model.buildNoticeText { opened++ }

        val links = notice.getSpans(0, notice.length, LinkClickSpan::class.java)
        assertEquals(1, links.size)
        assertEquals(notice.indexOf("本期帳單明細"), notice.getSpanStart(links[0]))
        assertEquals(notice.indexOf("本期帳單明細") + "本期帳單明細".length, notice.getSpanEnd(links[0]))

        links[0].onClick(View(RuntimeEnvironment.getApplication()))
        assertEquals(1, opened)
        assertEquals("本期帳單明細", App.instance.dispatched.last()["name"])
    }
}
