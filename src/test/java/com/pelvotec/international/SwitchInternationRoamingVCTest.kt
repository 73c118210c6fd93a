package com.pelvotec.international

import android.app.Activity
import com.pelvotec.data.IDViewData
import com.pelvotec.pagetools.LegacyTestSupport.awaitNoDialog
import com.pelvotec.pagetools.LegacyTestSupport.dialog
import com.pelvotec.pagetools.LegacyTestSupport.forgetSwitches
import com.pelvotec.pagetools.LegacyTestSupport.home
import com.pelvotec.pagetools.LegacyTestSupport.open
import com.pelvotec.pagetools.LegacyTestSupport.signIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SwitchInternationRoamingVCTest {

    /** The member's roaming setting is the server's own again for the other tests that read it. */
    @After
    fun forgetSettings() = forgetSwitches("0912345678")

    private fun show(home: Activity, member: IDViewData) =
        open(home, member, "國際漫遊-開關", SwitchInternationRoamingVC::class.java).also { awaitNoDialog() }

    /** Roaming shows the server's setting (off); turning it on and confirming sets it at the server, which the page then shows. */
    @Test
    fun turningRoamingOnIsKeptByTheServer() {
        val home = home()
        val member = signIn(home, "0912345678", "abc123")!!
        val screen = show(home, member)
        assertFalse(screen.layout.content.check.isChecked)

        screen.layout.content.check.performClick()
        val confirm = dialog()
        confirm.negativeBtnLayout.performClick()
        val told = dialog(confirm)
        assertEquals("已開啟", told.messageText.text.toString())
        told.negativeBtnLayout.performClick()
        assertTrue(screen.isFinishing)

        assertTrue(show(home, member).layout.content.check.isChecked)
    }
}
