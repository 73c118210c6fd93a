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
import org.robolectric.shadows.ShadowAlertDialog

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

    /** A code the server refuses (none was asked for) is told with the server's text, and nothing is shared. */
    @Test
    fun aRefusedCodeIsTold() {
        val activity = signedIn()
        val confirm = confirmPage(activity, "0922333444", "100")
        confirm.binding.editVerifyCode.setText("123456")
        confirm.binding.confirm.performClick()

        waitFor { confirm.viewModel.transferError.value != null }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("驗證碼錯誤或已失效", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title.toString())
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @After
    fun signOut() {
        SessionState.accessToken = ""
    }
}
