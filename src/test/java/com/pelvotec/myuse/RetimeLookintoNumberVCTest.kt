package com.pelvotec.myuse

import android.os.Looper
import com.pelvotec.data.HardCodeWording
import com.pelvotec.pagetools.LegacyTestSupport.await
import com.pelvotec.pagetools.LegacyTestSupport.dialog
import com.pelvotec.pagetools.LegacyTestSupport.home
import com.pelvotec.pagetools.LegacyTestSupport.open
import com.pelvotec.pagetools.LegacyTestSupport.signIn
import com.pelvotec.utils.CustomProgressDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class RetimeLookintoNumberVCTest {

    @Suppress("UNCHECKED_CAST")
    private fun lookups(): List<String> = StubServer.start().state["legacy.numberLookups"] as List<String>? ?: emptyList()

    /**
     * The on-net/off-net check sends nothing for a number that is not a mobile number (it tells why) and
     * asks the server about a mobile number, its progress gone once the server has answered.
     */
    @Test
    fun onlyAMobileNumberIsLookedUpAtTheServer() {
        val home = home()
        val screen = open(home, signIn(home, "0912345678", "abc123")!!, "我的使用-網內外門號查詢", RetimeLookintoNumberVC::class.java)
        val before = lookups().size

        screen.layout.numberEditText.setEditText("0812345678")
        screen.layout.confirmText.performClick()
        assertEquals(HardCodeWording.INITIAL_09_PHONE_NUMBER, dialog().messageText.text.toString())
        assertEquals(before, lookups().size)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the button takes one click a second
        screen.layout.numberEditText.setEditText("0936123456")
        screen.layout.confirmText.performClick()
        await { lookups().size > before && !CustomProgressDialog.checkDismiss() }
        assertEquals("0936123456", lookups().last())
        assertFalse(CustomProgressDialog.checkDismiss())
    }

    /** A mobile number's check shows the server's answer: whether the number is on the network. */
    @Test
    fun theCheckShowsWhetherTheNumberIsOnTheNetwork() {
        val home = home()
        val screen = open(home, signIn(home, "0912345678", "abc123")!!, "我的使用-網內外門號查詢", RetimeLookintoNumberVC::class.java)
        screen.layout.numberEditText.setEditText("0936123456")
        screen.layout.confirmText.performClick()
        assertEquals("此門號為網內門號", dialog().messageText.text.toString())
    }
}
