package com.pelvotec.ui.receipt

import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import app.analytics.TestAndroidKeyStore
import app.config.AppUtils
import app.config.SessionState
import com.pelvotec.ui.element.RegisterReceiptDialog
import com.ixroria.config.AppConfig
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.pelvotec.AppProperty
import com.pelvotec.R
import com.pelvotec.retrofit.model.circle.CirclePageResponse
import com.pelvotec.ui.MainActivity
import com.pelvotec.ui.circle.CircleShortCutViewHolder
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowAlertDialog
import android.app.AlertDialog
import android.content.DialogInterface
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class ReceiptLoginFragmentTest : ReceiptScreenSupport() {

    /**
     * On the signed-out e-invoice home, the double-win prompt leads to the carrier login; the phone
     * number and verification code sign the carrier in at the server, and the home then shows the
     * carrier's barcode.
     */
    @Test
    fun theCarrierLoginSignsTheCarrierInAndTheHomeShowsItsBarcode() {
        // The prompt shows once a run of the app: this test's run has not shown it yet.
        AppConfig.showDoubleWinPrompt = true
        val activity = startSignedIn()
        post("dsp/financial/v1.0/confirmtandc")
        post("dsp/financial/v1.0/removeaccountbarcode")
        val home = openHome(activity)
        waitFor { home.binding!!.recyclerView.adapter!!.itemCount > 0 }

        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val login = top(activity) as ReceiptLoginFragment
        login.binding.barcode.requestFocus()
        login.binding.barcode.setText("0912345678")
        login.binding.password.setText("carrier1")
        login.binding.loginConfirmButton.performClick()

        waitFor { home.binding!!.barcodeText.text.isNotEmpty() }
        assertEquals("手機條碼/MEI2026", home.binding!!.barcodeText.text.toString())
        assertEquals(View.VISIBLE, home.binding!!.barcodeLayout.visibility)
        assertEquals("/MEI2026", post("dsp/financial/v1.0/geteinvoicedata").get("barcodeToken").asString)
    }

    /**
     * The carrier login's register tab registers a new phone number and e-mail at the server; the
     * register dialog then shows, and its confirm button turns the page to the login form.
     */
    @Test
    fun registeringANewPhoneShowsTheRegisterDialogThenTheLoginForm() {
        val activity = startSignedIn()
        AppUtils.addFragment(activity, ReceiptLoginFragment())
        shadowOf(Looper.getMainLooper()).idle()
        val login = top(activity) as ReceiptLoginFragment

        login.binding.register.performClick()
        assertEquals(View.VISIBLE, login.binding.registerGroup.visibility)
        login.binding.phone.requestFocus()
        login.binding.phone.setText("0987654321")
        login.binding.email.requestFocus()
        login.binding.email.setText("new@example.com")
        login.binding.registerConfirmButton.performClick()

        waitFor { activity.supportFragmentManager.fragments.any { it is RegisterReceiptDialog } }
        @Suppress("UNCHECKED_CAST")
        assertEquals("new@example.com", (StubServer.start().state["receipt.registered"] as Map<String, String>)["0987654321"])
        val dialog = activity.supportFragmentManager.fragments.single { it is RegisterReceiptDialog }
        dialog.requireView().findViewById<View>(R.id.confirm).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.fragments.none { it is RegisterReceiptDialog })
        assertEquals(View.VISIBLE, login.binding.loginGroup.visibility)
        assertEquals(View.GONE, login.binding.registerGroup.visibility)
    }

    /**
     * What the form or the server refuses: a phone number not in 09 form is refused before any call,
     * a wrong verification code signs no carrier in, and a phone number already registered is not
     * registered again; each says so in its dialog.
     */
    @Test
    fun refusedLoginsAndRegistrationsSaySo() {
        val activity = startSignedIn()
        post("dsp/financial/v1.0/removeaccountbarcode")
        AppUtils.addFragment(activity, ReceiptLoginFragment())
        shadowOf(Looper.getMainLooper()).idle()
        val login = top(activity) as ReceiptLoginFragment

        login.binding.barcode.requestFocus()
        login.binding.barcode.setText("12345")
        login.binding.password.setText("carrier1")
        assertEquals("手機號碼格式錯誤\n請重新輸入", messageAfter { login.binding.loginConfirmButton.performClick() })

        login.binding.barcode.setText("0912345678")
        login.binding.password.setText("wrong")
        assertEquals("手機號碼或是驗證碼錯誤\n請重新輸入", messageAfter { login.binding.loginConfirmButton.performClick() })
        assertEquals("3000", post("dsp/financial/v1.0/geteinvoicedata").get("code").asString)

        login.binding.register.performClick()
        login.binding.phone.requestFocus()
        login.binding.phone.setText("0912345678")
        login.binding.email.requestFocus()
        login.binding.email.setText("mei@example.com")
        assertEquals("該手機號碼及電子郵件已註冊\n請前往財政部官網查詢手機條碼", messageAfter { login.binding.registerConfirmButton.performClick() })
    }

    /** The message of the dialog that [action] brings up. */
    private fun messageAfter(action: () -> Unit): String {
        val before = ShadowAlertDialog.getLatestAlertDialog()
        action()
        waitFor { ShadowAlertDialog.getLatestAlertDialog() !== before }
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).message.toString()
    }
}
