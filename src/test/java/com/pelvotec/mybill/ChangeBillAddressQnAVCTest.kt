package com.pelvotec.mybill

import android.app.Activity
import android.os.Looper
import com.pelvotec.data.HardCodeWording
import com.pelvotec.data.IDViewData
import com.pelvotec.pagetools.LegacyTestSupport.await
import com.pelvotec.pagetools.LegacyTestSupport.dialog
import com.pelvotec.pagetools.LegacyTestSupport.home
import com.pelvotec.pagetools.LegacyTestSupport.next
import com.pelvotec.pagetools.LegacyTestSupport.open
import com.pelvotec.pagetools.LegacyTestSupport.signIn
import com.pelvotec.pagetools.LegacyTestSupport.texts
import com.pelvotec.utils.CustomProgressDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ChangeBillAddressQnAVCTest {

    /** The bill address page as it stands at the server, once its answer is in. */
    private fun preview(home: Activity, member: IDViewData) =
        open(home, member, "我的帳單-修改帳單地址", ChangeBillAddressCheckBoxVC::class.java).also { page -> await { page.layout.addressDetailTilte.text.isNotEmpty() } }

    /**
     * The bill address page shows the server's address and numbers masked; its button opens the change page
     * with them, and a new street address, confirmed with the holder's ID number, is kept at the server,
     * which the address page then shows.
     */
    @Test
    fun newAddressConfirmedWithTheIdNumberIsKeptAtTheServer() {
        val home = home()
        val member = signIn(home, "0912345678", "abc123")!!

        val shown = preview(home, member)
        assertEquals("台北市信義區松仁路***號", shown.layout.addressDetailTilte.text.toString())
        assertTrue(texts(shown.layout).containsAll(listOf("0227***234", "0287***321")))

        shown.layout.buttonLayout.performClick()
        val change = next(shown, ChangeBillAddressQnAVC::class.java)
        assertEquals("台北市信義區松仁路***號", change.layout.nowAddrTextView.text.toString())
        assertEquals("0227***234", change.layout.homeLayout.editText)
        change.layout.doChange.isChecked = true
        change.layout.city.onItemSelectedListener!!.onItemSelected(change.layout.city, null, 0, 0L)
        val city = change.layout.city.selectedItem.toString() + change.layout.region.selectedItem.toString()
        change.layout.addrEditText.setEditText("忠孝東路5號")
        change.layout.confirmLayout.performClick()

        val alert = dialog()
        assertTrue(alert.messageText.text.toString().endsWith(city + "忠孝東路5號"))
        alert.negativeBtnLayout.performClick()
        val askId = dialog(alert)
        askId.customEditText.setText("A123456789")
        askId.negativeBtnLayout.performClick()
        assertEquals("帳單地址變更完成", dialog(alert, askId).messageText.text.toString())

        val again = preview(home, member)
        assertEquals(city + "忠孝東路*號", again.layout.addressDetailTilte.text.toString())
    }

    /** Switching to the mailbox and cancelling the clearing keeps the street address form, and the typed address is what is confirmed. */
    @Test
    fun cancelledMailboxSwitchKeepsTheTypedAddress() {
        val home = home()
        val member = signIn(home, "0912345678", "abc123")!!
        val shown = preview(home, member)
        shown.layout.buttonLayout.performClick()
        val change = next(shown, ChangeBillAddressQnAVC::class.java)
        change.layout.doChange.isChecked = true
        change.layout.city.onItemSelectedListener!!.onItemSelected(change.layout.city, null, 0, 0L)
        val city = change.layout.city.selectedItem.toString() + change.layout.region.selectedItem.toString()
        change.layout.addrEditText.setEditText("忠孝東路5號")
        change.layout.yesBox.performClick()
        val clear = dialog()
        clear.positiveBtnLayout.performClick()
        change.layout.confirmLayout.performClick()

        assertTrue(dialog(clear).messageText.text.toString().endsWith(city + "忠孝東路5號"))
    }

    /**
     * Nothing changed is not sent but told so; an empty home number is refused with its message; a change
     * confirmed with a wrong ID number is refused at the server, which keeps the address it had.
     */
    @Test
    fun unchangedEmptyOrWronglyConfirmedChangesAreNotKept() {
        val home = home()
        val member = signIn(home, "0912345678", "abc123")!!
        val shown = preview(home, member)
        shown.layout.buttonLayout.performClick()
        val change = next(shown, ChangeBillAddressQnAVC::class.java)
        fun confirm() {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            change.layout.confirmLayout.performClick()
        }

        confirm()
        val unchanged = dialog()
        assertEquals(HardCodeWording.CHANGE_ADDR_ALERT_NOCHANGE, unchanged.messageText.text.toString())
        change.layout.homeLayout.setEditText("")
        confirm()
        val empty = dialog(unchanged)
        assertEquals(HardCodeWording.CHANGE_ADDR_HOME_FORMAT_01, empty.messageText.text.toString())

        change.layout.homeLayout.setEditText("0223456789")
        confirm()
        val alert = dialog(unchanged, empty)
        alert.negativeBtnLayout.performClick()
        val askId = dialog(unchanged, empty, alert)
        askId.customEditText.setText("B000000000")
        askId.negativeBtnLayout.performClick()
        await { !CustomProgressDialog.checkDismiss() }
        assertEquals("0227***234", texts(preview(home, member).layout).first { it.startsWith("0227") || it.startsWith("0223") })
    }
}
