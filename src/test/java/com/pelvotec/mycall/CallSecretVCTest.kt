package com.pelvotec.mycall

import android.app.Activity
import com.pelvotec.data.IDViewData
import com.pelvotec.pagetools.LegacyTestSupport.awaitNoDialog
import com.pelvotec.pagetools.LegacyTestSupport.dialog
import com.pelvotec.pagetools.LegacyTestSupport.home
import com.pelvotec.pagetools.LegacyTestSupport.open
import com.pelvotec.pagetools.LegacyTestSupport.pick
import com.pelvotec.pagetools.LegacyTestSupport.signIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CallSecretVCTest {

    /** Opens hiding the caller ID from the basic voice services list, once its state has come from the server. */
    private fun show(home: Activity, member: IDViewData): CallSecretVC {
        val services = open(home, member, "語音服務", VoiceMessageBasisServiceListVC::class.java)
        return pick(services, CallSecretVC::class.java).also { awaitNoDialog() }
    }

    /**
     * Hiding the caller ID shows the server's setting (on); turning it off asks first: cancelling keeps it
     * on and sends nothing, confirming turns it off at the server, which tells its message.
     */
    @Test
    fun hidingTheCallerIdIsTurnedOffAtTheServerOnlyWhenConfirmed() {
        val home = home()
        val member = signIn(home, "0922333444", "pass2024")!!

        val screen = show(home, member)
        assertTrue(screen.layout.content.check.isChecked)
        screen.layout.content.check.performClick()
        val ask = dialog()
        ask.positiveBtnLayout.performClick()
        assertTrue(screen.layout.content.check.isChecked)
        assertTrue(show(home, member).layout.content.check.isChecked)

        screen.layout.content.check.performClick()
        val askAgain = dialog(ask)
        askAgain.negativeBtnLayout.performClick()
        assertEquals("已關閉", dialog(askAgain).messageText.text.toString())
        assertFalse(show(home, member).layout.content.check.isChecked)
    }
}
