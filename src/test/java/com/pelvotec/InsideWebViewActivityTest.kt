package com.pelvotec

import android.app.AlertDialog
import android.os.Looper
import android.webkit.JsResult
import com.pelvotec.myhelp.ContactCustomerServiceVC
import com.pelvotec.myhelp.TenPromiseTenSatisfyVC
import com.pelvotec.pagetools.LegacyTestSupport.dialog
import com.pelvotec.pagetools.LegacyTestSupport.home
import com.pelvotec.pagetools.LegacyTestSupport.open
import com.pelvotec.pagetools.LegacyTestSupport.signIn
import com.pelvotec.pagetools.PageTransManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class InsideWebViewActivityTest {

    /**
     * In a legacy web page a fet360 link opens the app's screen it names (a web link stays in the page),
     * and the page's JavaScript confirm asks through a native dialog whose answer goes back to the page.
     */
    @Test
    fun fet360LinksOpenScreensAndConfirmsAskNatively() {
        val home = home()
        val page = open(home, signIn(home, "0912345678", "abc123")!!, "我的幫助-門市十大承諾", TenPromiseTenSatisfyVC::class.java)
        val web = page.webViewLayout.webView
        val client = shadowOf(web).webViewClient

        assertFalse(client.shouldOverrideUrlLoading(web, "https://stores.example/other"))
        assertTrue(client.shouldOverrideUrlLoading(web, PageTransManager.buildTransURL("changeview", "我的幫助-聯絡客服", "ContactCustomerServiceVC")))
        assertEquals(ContactCustomerServiceVC::class.java.name, shadowOf(page).nextStartedActivityForResult.intent.component!!.className)

        // the page's answer: NO cancels the confirm (Robolectric keeps that on the result's shadow), YES confirms it
        val confirmed = mutableListOf<Boolean>()
        val results = listOf(AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE).map { button ->
            val result = JsResult(JsResult.ResultReceiver { confirmed += it.result })
            shadowOf(web).webChromeClient.onJsConfirm(web, "https://stores.example/ten-promises", "確定要離開嗎？", result)
            val ask = ShadowDialog.getLatestDialog() as AlertDialog
            assertEquals("確定要離開嗎？", shadowOf(ask).message.toString())
            ask.getButton(button).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            result
        }
        assertEquals(listOf(true, false), results.map { shadowOf(it).wasCancelled() })
        assertEquals(listOf(true), confirmed)
    }

    /** A legacy web page that fails to load tells the connection failed and, acknowledged, closes the screen. */
    @Test
    fun aPageThatFailsToLoadSaysSoAndClosesTheScreen() {
        val home = home()
        val page = open(home, signIn(home, "0912345678", "abc123")!!, "我的幫助-門市十大承諾", TenPromiseTenSatisfyVC::class.java)
        val web = page.webViewLayout.webView
        @Suppress("DEPRECATION")
        shadowOf(web).webViewClient.onReceivedError(web, -2, "net::ERR_NAME_NOT_RESOLVED", "https://stores.example/ten-promises")
        val failed = dialog()
        assertEquals("網路連線失敗，請重新操作！", failed.messageText.text.toString())
        assertFalse(page.isFinishing)
        failed.negativeBtnLayout.performClick()
        assertTrue(page.isFinishing)
    }
}
