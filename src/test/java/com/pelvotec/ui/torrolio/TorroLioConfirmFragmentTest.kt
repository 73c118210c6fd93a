package com.pelvotec.ui.torrolio

import android.os.Looper
import app.config.SessionState
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TorroLioConfirmFragmentTest {

    /** A verification code left unused runs out after its 300 s countdown; that is no gift: nothing is shared and the send page keeps its entries. */
    @Test
    fun anExpiredCodeIsNoGift() {
        val activity = signedIn()
        val confirm = confirmPage(activity, "0922333444", "100")
        confirm.binding.btnGetVerifyCode.performClick()
        waitFor { confirm.viewModel.statusCode.value != "00" }

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(301))
        assertEquals("00", confirm.viewModel.statusCode.value)
        assertNull(shadowOf(activity).nextStartedActivity)
        val send = activity.supportFragmentManager.fragments.filterIsInstance<TorroLioSendFragment>().single()
        assertEquals("0922333444", send.binding!!.inputPhone.text.toString())
    }

    @After
    fun signOut() {
        SessionState.accessToken = ""
    }
}
