package com.pelvotec.ui.bill

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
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
class BeforeBillFragmentTest {

    @After
    fun signOut() {
        SessionState.accessToken = ""
        SessionState.paidType = ""
    }

    /** The past-bills page lists the member's bills from the server (month, period, amount); a row opens that bill's detail. */
    @Test
    fun listsThePastBillsAndARowOpensItsBill() {
        StubServer.start()
        TestAndroidKeyStore.install()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        signIn()
        AppUtils.addFragment(activity, BeforeBillFragment.newInstance())
        shadowOf(Looper.getMainLooper()).idle()
        val page = top(activity) as BeforeBillFragment
        val list = page.binding!!.recyclerView as RecyclerView
        waitFor { page.adapter.itemCount > 0 }

        val rows = (0 until page.adapter.itemCount).map { i ->
            page.adapter.createViewHolder(list, 0).also { page.adapter.bindViewHolder(it, i) }
        }
        assertEquals(listOf("115年12月", "115年11月", "115年10月"), rows.map { it.monthText.text.toString() })
        assertEquals("2026/10/01-2026/10/31", rows[1].dateText.text.toString())
        assertEquals("$899", rows[1].amountText.text.toString())

        rows[1].itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val bill = top(activity)
        assertTrue(bill is BillFragment)
        assertEquals("INV-2611", bill.arguments!!.getString("INVOICE_ID"))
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
