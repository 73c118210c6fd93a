package com.pelvotec.myhelp

import com.pelvotec.data.HardCodeWording
import com.pelvotec.myhelp.layout.InquireListItemLayout
import com.pelvotec.pagetools.LegacyTestSupport.await
import com.pelvotec.pagetools.LegacyTestSupport.dialog
import com.pelvotec.pagetools.LegacyTestSupport.home
import com.pelvotec.pagetools.LegacyTestSupport.next
import com.pelvotec.pagetools.LegacyTestSupport.open
import com.pelvotec.pagetools.LegacyTestSupport.signIn
import com.pelvotec.pagetools.LegacyTestSupport.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LookintoRegisterReserveMenuVCTest {

    /**
     * The store reservations of the member's number (filled in, masked) list the server's reservation;
     * cancelling it under the booker's name cancels it at the server, so the records then have none.
     */
    @Test
    fun memberReservationIsListedAndCancelledAtTheServer() {
        val home = home()
        val member = signIn(home, "0912345678", "abc123")!!
        fun reservations(): LookntoResgisteRewerveInfoListVC {
            val menu = open(home, member, "服務-門市預約查詢", LookintoRegisterReserveMenuVC::class.java)
            menu.layout.cancelConfirmLayout.rightBtnLayout.performClick()
            return next(menu, LookntoResgisteRewerveInfoListVC::class.java).also { list -> await { list.stores != null } }
        }

        val records = reservations()
        val list = records.layout.inquireListView
        assertEquals(1, list.adapter.count - list.headerViewsCount - list.footerViewsCount)
        val row = list.adapter.getView(0, null, list) as InquireListItemLayout
        assertTrue(texts(row).toString(), texts(row).containsAll(listOf("信義松仁門市", "手機健檢")))
        row.btnLayout.performClick()
        val name = dialog()
        name.customEditText.setText("王小明")
        name.negativeBtnLayout.performClick()
        await { records.stores.isEmpty() }
        assertEquals(HardCodeWording.NO_BOOKING_STORE, records.layout.emptyTextView.text.toString())

        assertEquals(HardCodeWording.NO_BOOKING_STORE, reservations().layout.emptyTextView.text.toString())
    }
}
