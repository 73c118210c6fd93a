package app.auth

import android.app.Activity
import android.webkit.WebView
import app.analytics.TestAndroidKeyStore
import com.pelvotec.R
import com.pelvotec.ui.MainActivity
import com.pelvotec.ui.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class LoginJsBridgeTest {

    /**
     * The log-in page's "loginBridge": postMessage("true") closes the screen with OK and its launching
     * intent, "false" closes it cancelled, any other message leaves it open.
     */
    @Test
    fun thePageClosesTheLoginWithOkOrCancel() {
        StubServer.start()
        TestAndroidKeyStore.install()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        LoginActivity.launch(main)
        val intent = shadowOf(main).nextStartedActivity

        val ok = open(intent)
        bridge(ok).postMessage("ready")
        assertFalse(ok.isFinishing)
        bridge(ok).postMessage("true")
        assertTrue(ok.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(ok).resultCode)
        assertSame(ok.intent, shadowOf(ok).resultIntent)

        val cancel = open(intent)
        bridge(cancel).postMessage("false")
        assertTrue(cancel.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancel).resultCode)
        assertNull(shadowOf(cancel).resultIntent)
    }

    private fun open(intent: android.content.Intent) = Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()

    /** The object the page reaches as window.loginBridge. */
    private fun bridge(login: LoginActivity) =
        shadowOf(login.findViewById<WebView>(R.id.web_view)).getJavascriptInterface("loginBridge") as LoginJsBridge
}
