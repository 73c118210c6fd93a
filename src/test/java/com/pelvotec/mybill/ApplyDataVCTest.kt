package com.pelvotec.mybill

import android.view.View
import android.widget.CheckBox
import com.pelvotec.pagetools.LegacyTestSupport.all
import com.pelvotec.pagetools.LegacyTestSupport.await
import com.pelvotec.pagetools.LegacyTestSupport.dialog
import com.pelvotec.pagetools.LegacyTestSupport.home
import com.pelvotec.pagetools.LegacyTestSupport.open
import com.pelvotec.pagetools.LegacyTestSupport.signIn
import com.pelvotec.pagetools.LegacyTestSupport.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ApplyDataVCTest {

    /**
     * A prepaid member's data purchase shows the balance and the server's data offers; the chosen one,
     * confirmed and then confirmed with the ID number the page asks for, is paid from the balance at the
     * server, which tells its message, and the purchase records list it.
     */
    @Test
    fun chosenDataOfferIsPaidFromTheBalanceAndListedInTheRecords() {
        val home = home()
        val member = signIn(home, "0922333444", "pass2024")!!
        val screen = open(home, member, "我的帳單-加購上網", ApplyDataVC::class.java)
        val list = screen.layout.itemListView
        await { list.adapter != null }
        assertTrue(texts(screen.layout.mainLayout).toString(), texts(screen.layout.mainLayout).containsAll(listOf("0922***444", "350元", "300MB")))

        val offers = (list.headerViewsCount until list.adapter.count - list.footerViewsCount).map { list.adapter.getView(it, null, list) }
        assertEquals(2, offers.size)
        assertTrue(texts(offers[0]).contains("上網1GB"))
        all(offers[0], CheckBox::class.java).single().performClick()
        all(screen.layout.footerParent, View::class.java).last { it.hasOnClickListeners() }.performClick()
        val sure = dialog()
        sure.negativeBtnLayout.performClick()
        val ask = dialog(sure)
        ask.customEditText.setText("B223456780")
        ask.negativeBtnLayout.performClick()
        assertEquals("「上網1GB」加購完成，餘額250元", dialog(ask).messageText.text.toString())

        val records = open(home, member, "我的帳單-加購紀錄", ApplyDataRecordVC::class.java)
        await { records.layout.cardDetailLayout.adapter != null }
        assertTrue(texts(records.layout).toString(), texts(records.layout).containsAll(listOf("上網1GB", "100元")))
    }
}
