package com.pelvotec.ui.barcodepay

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.analytics.TestAndroidKeyStore
import app.auth.LoginManager
import app.config.AppUtils
import app.config.SessionState
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.pelvotec.retrofit.model.login.GetProfileResponse
import java.net.HttpURLConnection
import java.net.URL
import com.pelvotec.R
import com.pelvotec.ui.MainActivity
import com.pelvotec.ui.bill.ChoosePayMethodFragment
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class StoreBarcodePayFragmentTest {

    @After
    fun signOut() {
        SessionState.accessToken = ""
        SessionState.paidType = ""
    }

    /** The pay screen's shop-barcode row shows the bill's amount and the account number its barcode encodes. */
    @Test
    fun theShopBarcodeShowsTheAmountAndTheAccount() {
        StubServer.start()
        TestAndroidKeyStore.install()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        signIn()
        activity.selectBottomTab(0, false)
        waitFor { activity.accountViewModel?.barcodeParameter != null }
        AppUtils.addFragment(activity, ChoosePayMethodFragment())
        shadowOf(Looper.getMainLooper()).idle()

        top(activity).requireView().findViewById<View>(R.id.store_barcode_layout).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val shop = top(activity) as StoreBarcodePayFragment
        val view = shop.requireView()
        waitFor { view.findViewById<TextView>(R.id.payment_barcode_text).text.isNotEmpty() }
        assertEquals("$ 1,199元", view.findViewById<TextView>(R.id.payment_amount).text.toString())
        assertEquals("A10-01", view.findViewById<TextView>(R.id.payment_barcode_text).text.toString())
    }

    private fun top(activity: MainActivity): Fragment =
        activity.supportFragmentManager.fragments.last { it.id == R.id.full_container }

    /** Account 1001 signs in: its refresh token renewed, then its profile from the server stored by the app's LoginManager. */
    @Suppress("UNCHECKED_CAST")
    private fun signIn() {
        val server = StubServer.start()
        val refresh = (server.state["accounts.byRefreshToken"] as Map<String, JsonObject>?)?.entries
            ?.first { it.value.get("userId").asInt == 1001 }?.key ?: "rt-1001"
        runBlocking { LoginManager.refreshToken(refresh) }
        val connection = URL(server.address() + "member/v1/profile").openConnection() as HttpURLConnection
        connection.setRequestProperty("Authorization", "Bearer " + SessionState.accessToken)
        LoginManager.saveProfile(Gson().fromJson(connection.inputStream.bufferedReader().readText(), GetProfileResponse::class.java))
    }

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }
}
