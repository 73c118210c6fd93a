package com.pelvotec.ui.receipt

import android.os.Looper
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.analytics.TestAndroidKeyStore
import app.config.AppUtils
import com.pelvotec.R
import com.pelvotec.ui.MainActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.StubServer
import testsupport.waitFor

@RunWith(RobolectricTestRunner::class)
class ReceiptForgetCodeFragmentTest {

    /**
     * The carrier login's "forgot code" link opens the page; the phone number and e-mail the carrier
     * was registered with ask the server for a new code, and the page says it was sent.
     */
    @Test
    fun theRegisteredPhoneAndEmailGetANewCode() {
        val server = StubServer.start()
        TestAndroidKeyStore.install()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AppUtils.addFragment(activity, ReceiptLoginFragment())
        shadowOf(Looper.getMainLooper()).idle()
        (top(activity) as ReceiptLoginFragment).binding.forgetPassword.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val page = top(activity) as ReceiptForgetCodeFragment

        page.requireView().findViewById<EditText>(R.id.edit_phone).setText("0912345678")
        page.requireView().findViewById<EditText>(R.id.edit_email).setText("mei@example.com")
        // The button ignores taps within 600 ms of the last one (and of the clock's start).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        page.requireView().findViewById<Button>(R.id.btn_confirm).performClick()

        waitFor { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.title)?.text?.toString() == "變更成功" }
        @Suppress("UNCHECKED_CAST")
        assertEquals("1", (server.state["receipt.codeResent"] as Map<String, String>)["0912345678"])
    }

    /**
     * A malformed e-mail is refused before any call; a phone number with another e-mail than the one
     * it was registered with gets no new code.
     */
    @Test
    fun aMalformedOrMismatchedRequestGetsNoCode() {
        val server = StubServer.start()
        TestAndroidKeyStore.install()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AppUtils.addFragment(activity, ReceiptForgetCodeFragment.newInstance())
        shadowOf(Looper.getMainLooper()).idle()
        val page = top(activity).requireView()
        @Suppress("UNCHECKED_CAST")
        val before = (server.state["receipt.codeResent"] as Map<String, String>?)?.get("0912345678")

        page.findViewById<EditText>(R.id.edit_phone).setText("0912345678")
        page.findViewById<EditText>(R.id.edit_email).setText("mei@example,com")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        page.findViewById<Button>(R.id.btn_confirm).performClick()
        waitFor { sheetText() == "電子郵件格式錯誤\n請重新輸入" }

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        page.findViewById<EditText>(R.id.edit_email).setText("someone@example.com")
        page.findViewById<Button>(R.id.btn_confirm).performClick()
        waitFor { sheetText() == "手機號碼及電子郵件信箱\n與註冊資料不符，請確認後再試" }
        @Suppress("UNCHECKED_CAST")
        assertEquals(before, (server.state["receipt.codeResent"] as Map<String, String>?)?.get("0912345678"))
    }

    private fun sheetText(): String? = ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.content)?.text?.toString()

    private fun top(activity: MainActivity): Fragment =
        activity.supportFragmentManager.fragments.last { it.id == R.id.full_container }
}
