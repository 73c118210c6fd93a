package com.pelvotec.mycall

import android.app.Activity
import com.pelvotec.data.IDViewData
import com.pelvotec.pagetools.LegacyTestSupport.await
import com.pelvotec.pagetools.LegacyTestSupport.dialog
import com.pelvotec.pagetools.LegacyTestSupport.forgetSwitches
import com.pelvotec.pagetools.LegacyTestSupport.home
import com.pelvotec.pagetools.LegacyTestSupport.open
import com.pelvotec.pagetools.LegacyTestSupport.pages
import com.pelvotec.pagetools.LegacyTestSupport.pick
import com.pelvotec.pagetools.LegacyTestSupport.signIn
import com.pelvotec.utils.CustomProgressDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ApplyServiceListVCTest {

    /** The member's call filter setting is the server's own again for the other tests that read it. */
    @After
    fun forgetSettings() = forgetSwitches("0912345678")

    /** Opens the call filter from the add-on services list, once its state has come from the server. */
    private fun callFilter(home: Activity, member: IDViewData): CallFilterVC {
        val services = open(home, member, "加值服務", ApplyServiceListVC::class.java)
        assertTrue(pages(services).toString(), pages(services).containsAll(listOf("CallBell900VC", "CallFilterVC", "PortableNetVC")))
        return pick(services, CallFilterVC::class.java).also { await { !CustomProgressDialog.checkDismiss() } }
    }

    /**
     * The add-on services list the 900 ringback tone, the call filter and mobile internet; the call filter
     * shows the server's setting (off), and turning it on, confirmed with the holder's ID number, turns it on
     * at the server, which tells its message.
     */
    @Test
    fun callFilterIsTurnedOnAtTheServer() {
        val home = home()
        val member = signIn(home, "0912345678", "abc123")!!

        val screen = callFilter(home, member)
        assertFalse(screen.layout.checkBoxItem.check.isChecked)
        screen.layout.checkBoxItem.check.performClick()
        val ask = dialog()
        ask.negativeBtnLayout.performClick()
        val askId = dialog(ask)
        askId.customEditText.setText("A123456789")
        askId.negativeBtnLayout.performClick()
        assertEquals("已開啟", dialog(ask, askId).messageText.text.toString())
        assertTrue(callFilter(home, member).layout.checkBoxItem.check.isChecked)
    }
}
