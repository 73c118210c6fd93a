package com.pelvotec.ui.torrolio

import android.content.Intent
import android.os.Looper
import android.view.View
import app.config.SessionState
import app.config.addFragment
import com.pelvotec.ui.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class TorroLioSendFragmentTest {

    /**
     * Gifting coins: the coin page's gift button, a receiver and an amount, then on the confirm page a
     * verification code from the server and the transfer with it, which the server accepts; the app then
     * offers to share the news.
     */
    @Test
    fun giftsCoinsWithAVerificationCode() {
        val activity = signedIn()
        val confirm = confirmPage(activity, "0922333444", "100")
        assertEquals("100", confirm.binding.torrolioTransText.text.toString())
        assertEquals("0922333444", confirm.binding.phoneInput.text.toString())
        confirm.binding.btnGetVerifyCode.performClick()
        // The code's countdown starts once the server handed out the code's token.
        waitFor { confirm.viewModel.statusCode.value != "00" }
        assertEquals(View.VISIBLE, confirm.binding.timerGroup.visibility)
        confirm.binding.editVerifyCode.setText("123456")
        confirm.binding.confirm.performClick()

        var share: Intent? = null
        waitFor { share = shadowOf(activity).nextStartedActivity; share != null }
        assertEquals(Intent.ACTION_CHOOSER, share!!.action)
        assertTrue(share!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!.contains("送了星辰幣給你"))
        // The server took the code's token: the transfer went through.
        @Suppress("UNCHECKED_CAST")
        assertTrue((StubServer.start().state["torroLio.otpToken"] as Map<String, String>).isEmpty())
    }

    /** The send page's checks: a malformed number, more coins than the member has, more than 500 in one gift; the next button stays off. */
    @Test
    fun refusesABadNumberAndTooManyCoins() {
        val send = sendPage(signedIn()).binding!!
        assertEquals("從通訊錄選擇" to "下一步", send.btnContact.text.toString() to send.btnConfirm.text.toString())
        send.inputPhone.setText("0912")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE to "手機號碼格式錯誤", send.phoneFailText.visibility to send.phoneFailText.text.toString())
        send.inputPhone.setText("0922333444")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, send.phoneFailText.visibility)

        send.inputTorroLio.setText("2000")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE to "超過可用星河幣", send.torroLioFailText.visibility to send.torroLioFailText.text.toString())
        send.inputTorroLio.setText("600")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("超過每筆轉贈上限500星河幣", send.torroLioFailText.text.toString())
        assertFalse(send.btnConfirm.isEnabled)
    }

    /** An amount with more digits than a whole number holds is over the balance too; the next button stays off. */
    @Test
    fun refusesAnAmountTooLongToCount() {
        val send = sendPage(signedIn()).binding!!
        send.inputPhone.setText("0922333444")
        send.inputTorroLio.setText("99999999999")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE to "超過可用星河幣", send.torroLioFailText.visibility to send.torroLioFailText.text.toString())
        assertFalse(send.btnConfirm.isEnabled)
    }

    @After
    fun signOut() {
        SessionState.accessToken = ""
    }
}

/** The confirm page of a gift of [amount] coins to [phone], reached from the coin page as the member does. */
internal fun confirmPage(activity: MainActivity, phone: String, amount: String): TorroLioConfirmFragment {
    val send = sendPage(activity)
    send.binding!!.inputPhone.setText(phone)
    shadowOf(Looper.getMainLooper()).idle()
    send.binding!!.inputTorroLio.setText(amount)
    waitFor { send.binding!!.btnConfirm.isEnabled }
    send.binding!!.btnConfirm.performClick()
    shadowOf(Looper.getMainLooper()).idle()
    return top(activity) as TorroLioConfirmFragment
}

/** The send page, opened by the coin page's gift button, once it shows the member's balance. */
internal fun sendPage(activity: MainActivity): TorroLioSendFragment {
    activity.addFragment(TorroLioInfoFragment())
    shadowOf(Looper.getMainLooper()).idle()
    (top(activity) as TorroLioInfoFragment).binding!!.torroLioSend.performClick()
    shadowOf(Looper.getMainLooper()).idle()
    val send = top(activity) as TorroLioSendFragment
    waitFor { send.binding!!.availableTorroLio.text.toString() == "1280" }
    return send
}
