package app.prize

import android.os.Looper
import app.analytics.TestAndroidKeyStore
import app.config.SessionState
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.pelvotec.AppProperty
import com.pelvotec.ui.MainActivity
import com.pelvotec.ui.element.DailySignDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StubServer
import server.TestMembers
import java.net.HttpURLConnection
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class PrizeViewModelTest {

    /**
     * The daily check-in (MainActivity.checkContractSigning) asks member/loginForPrize for the day's prize
     * and shows it in the daily-sign dialog; a second check-in the same day shows "already signed in".
     */
    @Test
    fun checkInShowsTheDaysPrizeOnceADay() {
        signIn()
        // The member has not checked in today: an earlier test's check-in is forgotten.
        StubServer.start().state.remove("prize.signedIn")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        activity.checkContractSigning()
        val first = awaitDialog(activity, null)
        assertEquals("Signed in for today", first.arguments!!.getString("TITLE"))
        assertEquals(5, first.arguments!!.getInt("F_COIN_AMOUNT"))
        assertEquals(true, first.arguments!!.getBoolean("GET_F_COIN"))
        first.dismissAllowingStateLoss()
        shadowOf(Looper.getMainLooper()).idle()

        activity.checkContractSigning()
        val second = awaitDialog(activity, first)
        assertEquals("Already signed in today", second.arguments!!.getString("TITLE"))
        assertEquals(false, second.arguments!!.getBoolean("GET_F_COIN"))
    }

    private fun awaitDialog(activity: MainActivity, not: DailySignDialog?): DailySignDialog {
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            val dialog = activity.supportFragmentManager.fragments.filterIsInstance<DailySignDialog>().firstOrNull { it !== not }
            if (dialog != null) return dialog
            Thread.sleep(50)
        }
        assertNotNull("no daily-sign dialog", null)
        throw AssertionError()
    }

    /** Signs account 1001 in: a token from the server's token endpoint, kept where the app reads it. */
    @After
    fun signOut() {
        AppProperty.accessToken = ""
        SessionState.accessToken = ""
    }

    private fun signIn() {
        TestMembers.signIn()
    }
}
