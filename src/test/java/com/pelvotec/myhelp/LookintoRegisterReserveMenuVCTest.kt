package com.pelvotec.myhelp

import android.app.Activity
import android.os.Looper
import com.pelvotec.data.HardCodeWording
import com.pelvotec.data.IDViewData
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
import com.pelvotec.utils.CustomDialogLayout
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LookintoRegisterReserveMenuVCTest {

    /** The reservations of [member]'s number, as its menu (number filled in, masked) opens them. */
    private fun reservations(home: Activity, member: IDViewData): LookntoResgisteRewerveInfoListVC {
        val menu = open(home, member, "服務-門市預約查詢", LookintoRegisterReserveMenuVC::class.java)
        menu.layout.cancelConfirmLayout.rightBtnLayout.performClick()
        return next(menu, LookntoResgisteRewerveInfoListVC::class.java).also { list -> await { list.stores != null } }
    }

    /**
     * The store reservations of the member's number (filled in, masked) list the server's reservation;
     * cancelling it under the booker's name cancels it at the server, so the records then have none.
     */
    @Test
    fun memberReservationIsListedAndCancelledAtTheServer() {
        val home = home()
        val member = signIn(home, "0912345678", "abc123")!!
        val records = reservations(home, member)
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

        assertEquals(HardCodeWording.NO_BOOKING_STORE, reservations(home, member).layout.emptyTextView.text.toString())
    }

    /**
     * A reservation too close to (or past) its time cannot be cancelled, and a cancel without the booker's
     * name is told so: neither reaches the server, which still holds both reservations.
     */
    @Test
    fun lateOrUnnamedCancelsAreToldAndNotSent() {
        val home = home()
        val member = signIn(home, "0922333444", "pass2024")!!
        val records = reservations(home, member)
        val list = records.layout.inquireListView
        fun cancel(row: Int): CustomDialogLayout {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            (list.adapter.getView(list.headerViewsCount + row, null, list) as InquireListItemLayout).btnLayout.performClick()
            return dialog()
        }

        val late = cancel(0)
        assertEquals(HardCodeWording.BOOKING_CANCEL_UNABLE, late.messageText.text.toString())
        late.negativeBtnLayout.performClick()
        val name = cancel(1)
        name.customEditText.setText("  ")
        name.negativeBtnLayout.performClick()
        assertEquals(HardCodeWording.NO_ANSWER, dialog(name).messageText.text.toString())

        assertEquals(2, reservations(home, member).stores.size)
    }
}
