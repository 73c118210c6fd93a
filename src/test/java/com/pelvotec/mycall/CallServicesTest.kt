package com.pelvotec.mycall

import android.app.Activity
import android.widget.CheckBox
import com.pelvotec.data.IDViewData
import com.pelvotec.pagetools.LegacyTestSupport.all
import com.pelvotec.pagetools.LegacyTestSupport.await
import com.pelvotec.pagetools.LegacyTestSupport.awaitNoDialog
import com.pelvotec.pagetools.LegacyTestSupport.dialog
import com.pelvotec.pagetools.LegacyTestSupport.forgetSwitches
import com.pelvotec.pagetools.LegacyTestSupport.home
import com.pelvotec.pagetools.LegacyTestSupport.open
import com.pelvotec.pagetools.LegacyTestSupport.signIn
import com.pelvotec.pagetools.LegacyTestSupport.texts
import com.pelvotec.utils.CustomDialogLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class CallServicesTest {

    @After
    fun forgetSettings() {
        forgetSwitches("0912345678")
        StubServer.start().state.remove("legacy.memberServices.ringtones")
    }

    private inline fun <reified T : Activity> show(home: Activity, member: IDViewData): T =
        open(home, member, "語音服務-" + T::class.java.simpleName, T::class.java).also { awaitNoDialog() }

    /** Confirms a switch's change, then the ID number it asks for. */
    private fun confirmWithId(id: String) {
        val ask = dialog()
        ask.negativeBtnLayout.performClick()
        val askId = dialog(ask)
        askId.customEditText.setText(id)
        askId.negativeBtnLayout.performClick()
    }

    /** The server's answer the page shows, closed once read. */
    private fun answer(vararg not: CustomDialogLayout): String =
        dialog(*not).let { shown -> shown.messageText.text.toString().also { shown.negativeBtnLayout.performClick() } }

    /**
     * The switch pages show the member's settings at the server and change them there: voice mail turned off, IDD
     * and mobile internet with the holder's ID number, a 900 ringback tone installed (then shown as installed); the
     * call filter refuses another ID number (the switch stays off).
     */
    @Test
    fun switchesAreSetAtTheServerWithTheHoldersConfirmation() {
        val home = home()
        val member = signIn(home, "0912345678", "abc123")!!

        val mail = show<MailBoxVC>(home, member)
        assertTrue(mail.layout.content.check.isChecked)
        mail.layout.content.check.performClick()
        val off = dialog()
        off.negativeBtnLayout.performClick()
        assertEquals("已關閉", answer(off))
        assertFalse(show<MailBoxVC>(home, member).layout.content.check.isChecked)

        val idd = show<SwitchInternationCallVC>(home, member)
        assertFalse(idd.layout.checkBoxItem.check.isChecked)
        idd.layout.checkBoxItem.check.performClick()
        confirmWithId("A123456789")
        assertEquals("已開啟", answer())
        assertTrue(show<SwitchInternationCallVC>(home, member).layout.checkBoxItem.check.isChecked)

        val net = show<PortableNetVC>(home, member)
        assertTrue(net.layout.checkBoxItem.check.isChecked)
        net.layout.checkBoxItem.check.performClick()
        confirmWithId("A123456789")
        assertEquals("已關閉", answer())
        assertFalse(show<PortableNetVC>(home, member).layout.checkBoxItem.check.isChecked)

        val bell = show<CallBell900VC>(home, member)
        all(bell.layout.mainLayout, CheckBox::class.java).first().performClick()
        confirmWithId("A123456789")
        assertEquals("「來電答鈴月租30元」申裝完成", answer())
        assertTrue(texts(show<CallBell900VC>(home, member).layout.mainLayout).any { it.contains("來電答鈴月租30元") })

        val filter = show<CallFilterVC>(home, member)
        filter.layout.checkBoxItem.check.performClick()
        confirmWithId("Z999999999")
        await { !filter.layout.checkBoxItem.check.isChecked }
        assertFalse(show<CallFilterVC>(home, member).layout.checkBoxItem.check.isChecked)
    }

    /** Cancelling the ID number that a confirmed change asks for leaves the switch as the server holds it. */
    @Test
    fun cancellingTheIdKeepsTheSwitchAsItWas() {
        val home = home()
        val member = signIn(home, "0912345678", "abc123")!!
        val idd = show<SwitchInternationCallVC>(home, member)
        idd.layout.checkBoxItem.check.performClick()
        dialog().let { ask -> ask.negativeBtnLayout.performClick(); dialog(ask).positiveBtnLayout.performClick() }
        assertFalse(idd.layout.checkBoxItem.check.isChecked)

        val net = show<PortableNetVC>(home, member)
        net.layout.checkBoxItem.check.performClick()
        dialog().let { ask -> ask.negativeBtnLayout.performClick(); dialog(ask).positiveBtnLayout.performClick() }
        assertTrue(net.layout.checkBoxItem.check.isChecked)
    }
}
