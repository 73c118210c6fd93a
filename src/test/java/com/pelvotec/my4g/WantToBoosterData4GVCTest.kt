package com.pelvotec.my4g

import android.view.View
import android.widget.CheckBox
import com.pelvotec.pagetools.LegacyTestSupport.all
import com.pelvotec.data.HardCodeWording
import com.pelvotec.pagetools.LegacyTestSupport.await
import com.pelvotec.pagetools.LegacyTestSupport.awaitNoDialog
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
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class WantToBoosterData4GVCTest {

    /**
     * Add-on data offers the member's add-ons from the server, its progress closed once they are in; the
     * chosen one, confirmed with the ID number the page asks for, is ordered at the server, which tells its
     * message, and the purchase records list it.
     */
    @Test
    fun chosenAddOnIsOrderedAndListedInTheRecords() {
        val home = home()
        val member = signIn(home, "0912345678", "abc123")!!
        val screen = open(home, member, "我的4G-加購", WantToBoosterData4GVC::class.java)
        val list = screen.layout.itemListView
        await { list.adapter != null }
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing })

        val offers = (list.headerViewsCount until list.adapter.count - list.footerViewsCount).map { list.adapter.getView(it, null, list) }
        assertEquals(listOf(true, true), listOf(texts(offers[0]).contains("加購1GB"), texts(offers[1]).contains("加購5GB")))
        all(offers[1], CheckBox::class.java).single().performClick()
        all(screen.layout.footerParent, View::class.java).last { it.hasOnClickListeners() }.performClick()
        val ask = dialog()
        ask.customEditText.setText("A123456789")
        ask.negativeBtnLayout.performClick()
        assertEquals("「加購5GB」加購完成", dialog(ask).messageText.text.toString())

        val records = open(home, member, "我的4G-加購紀錄", WantToBoosterDataRecord4GVC::class.java)
        await { texts(records.layout).contains("加購5GB") }
        assertTrue(texts(records.layout).toString(), texts(records.layout).containsAll(listOf("加購5GB", "5GB")))
    }

    /**
     * Ordering without choosing an add-on is told so, and an order confirmed with a wrong ID number is
     * refused by the server: nothing is ordered, so the records have none.
     */
    @Test
    fun unchosenOrWronglyConfirmedAddOnsAreNotOrdered() {
        val home = home()
        val member = signIn(home, "0912345678", "abc123")!!
        val screen = open(home, member, "我的4G-加購", WantToBoosterData4GVC::class.java)
        val list = screen.layout.itemListView
        await { list.adapter != null }
        val order = all(screen.layout.footerParent, View::class.java).last { it.hasOnClickListeners() }

        order.performClick()
        val none = dialog()
        assertEquals("請選擇加購內容", none.messageText.text.toString())
        none.negativeBtnLayout.performClick()
        all(list.adapter.getView(list.headerViewsCount, null, list), CheckBox::class.java).single().performClick()
        order.performClick()
        val ask = dialog()
        ask.customEditText.setText("A000000000")
        ask.negativeBtnLayout.performClick()
        awaitNoDialog()

        val records = open(home, member, "我的4G-加購紀錄", WantToBoosterDataRecord4GVC::class.java)
        await { texts(records.layout).contains(HardCodeWording.BUY4G_RECORD_NORECORD) }
        assertTrue(texts(records.layout).contains(HardCodeWording.BUY4G_RECORD_NORECORD))
    }
}
