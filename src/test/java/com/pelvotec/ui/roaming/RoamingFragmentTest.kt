package com.pelvotec.ui.roaming

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.analytics.TestAndroidKeyStore
import app.auth.LoginManager
import app.config.AppUtils
import app.config.SessionState
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.pelvotec.EServiceUrlMap
import com.pelvotec.R
import com.pelvotec.retrofit.model.login.GetProfileResponse
import com.pelvotec.ui.MainActivity
import com.pelvotec.ui.web.WebFragment
import java.net.HttpURLConnection
import java.net.URL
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
class RoamingFragmentTest {

    @After
    fun signOut() {
        SessionState.accessToken = ""
        SessionState.paidType = ""
    }

    /**
     * A postpaid member (the server's profile gives the paid type) sees the postpaid roaming services, and a row opens
     * its web page. Nothing in the app opens the page: it is added as the app adds its pages (judgment call).
     */
    @Test
    fun aPostpaidMemberSeesThePostpaidRoamingServices() {
        StubServer.start()
        TestAndroidKeyStore.install()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        signIn()
        AppUtils.addFragment(activity, RoamingFragment())
        shadowOf(Looper.getMainLooper()).idle()
        val list = (activity.supportFragmentManager.fragments.last { it.id == R.id.full_container } as RoamingFragment).binding!!.recyclerView
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        @Suppress("UNCHECKED_CAST")
        val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        val rows = (0 until adapter.itemCount).map { i -> adapter.createViewHolder(list, 0).also { adapter.bindViewHolder(it, i) }.itemView }
        assertEquals(
            listOf(EServiceUrlMap.ROAM_MONTH_ORIGINAL_PHONE, EServiceUrlMap.ROAM_ABROAD_ONLINE_CARD, EServiceUrlMap.ROAMING_APPLY,
                EServiceUrlMap.GLOBAL_FLOW_BUY, EServiceUrlMap.ROAM_CALL_AND_MESSAGE).map { it.chineseName },
            rows.map { it.findViewById<TextView>(R.id.title).text.toString() })

        // The rows take clicks debounced by the clock since boot, which starts near zero here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        rows[2].findViewById<View>(R.id.bg).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val web = activity.supportFragmentManager.fragments.last { it.id == R.id.full_container }
        assertTrue(web is WebFragment)
        assertEquals(EServiceUrlMap.ROAMING_APPLY.webUrl, web.arguments!!.getString("URL"))
    }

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
