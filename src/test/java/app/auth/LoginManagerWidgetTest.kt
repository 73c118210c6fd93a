package app.auth

import android.appwidget.AppWidgetManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.analytics.TestAndroidKeyStore
import app.config.SessionState
import com.pelvotec.R
import com.pelvotec.retrofit.model.login.GetProfileResponse
import com.pelvotec.retrofit.model.login.TokenResponse
import com.pelvotec.ui.widget.FETAppWidget
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class LoginManagerWidgetTest {

    private val app = RuntimeEnvironment.getApplication()
    private val manager get() = shadowOf(AppWidgetManager.getInstance(app))

    /**
     * Switching account (saveLoginState) and logging out each send the placed widgets APPWIDGET_UPDATE
     * with their ids; the widget then drops the previous member's barcode and shows the log-in tip.
     */
    @Test
    fun loginAndLogoutRedrawThePlacedWidget() {
        StubServer.start()
        TestAndroidKeyStore.install()
        storeBarcode("/OLD0001")
        val id = manager.createWidget(FETAppWidget::class.java, R.layout.layout_app_widget)
        assertEquals("手機條碼/OLD0001", manager.getViewFor(id).findViewById<TextView>(R.id.text_barcode).text.toString())

        LoginManager.tokenResponse = TokenResponse("at-1002", "rt-1002", "it-1002", 3600)
        LoginManager.profileResponse = GetProfileResponse(userData = GetProfileResponse.UserData(id = 1002L, msisdn = "0912000002"))
        LoginManager.saveLoginState()
        assertEquals(1002L, SessionState.userId)
        assertRedrawnForTheGuest(id)

        storeBarcode("/NEW0002")
        val second = manager.createWidget(FETAppWidget::class.java, R.layout.layout_app_widget)
        assertEquals(View.VISIBLE, manager.getViewFor(second).findViewById<View>(R.id.barcode).visibility)
        LoginManager.logout(true)
        assertRedrawnForTheGuest(id, second)
    }

    private fun assertRedrawnForTheGuest(vararg ids: Int) {
        shadowOf(Looper.getMainLooper()).idle()
        val update = shadowOf(app).broadcastIntents.last()
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_UPDATE, update.action)
        assertEquals(FETAppWidget::class.java.name, update.component!!.className)
        assertArrayEquals(ids, update.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS)!!.sortedArray())
        for (id in ids) {
            val view = manager.getViewFor(id)
            assertEquals(View.VISIBLE, view.findViewById<View>(R.id.text_login_tip).visibility)
            assertEquals(View.GONE, view.findViewById<View>(R.id.barcode).visibility)
        }
    }

    private fun storeBarcode(barcode: String) =
        app.getSharedPreferences("SharedPreferencesUtil", Context.MODE_PRIVATE).edit().putString("rbc", barcode).commit()

    @After
    fun signOut() = LoginManager.logout(false)
}
