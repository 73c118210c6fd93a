package com.pelvotec.ui.mycontract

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
class MyContractFragmentTest {

    @After
    fun signOut() {
        SessionState.accessToken = ""
        SessionState.paidType = ""
    }

    /** The contract page lists the member's main contract from the server (name, period, rate limit); the added contract stays off it. */
    @Test
    fun showsTheMainContractFromTheServer() {
        StubServer.start()
        TestAndroidKeyStore.install()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        signIn()
        // The home tab loads the member's account data (bill, contracts) that the page reads.
        activity.selectBottomTab(0, false)
        AppUtils.addFragment(activity, MyContractFragment())
        shadowOf(Looper.getMainLooper()).idle()
        val page = activity.supportFragmentManager.fragments.last { it.id == R.id.full_container } as MyContractFragment
        val list = page.binding!!.contractList
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }

        @Suppress("UNCHECKED_CAST")
        val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        assertEquals(1, adapter.itemCount)
        val row = adapter.createViewHolder(list, adapter.getItemViewType(0)).also { adapter.bindViewHolder(it, 0) }.itemView
        assertEquals("5G 精選 999 專案", row.findViewById<TextView>(R.id.my_contract).text.toString())
        assertEquals("2025/07/01 - 2027/06/30", row.findViewById<TextView>(R.id.contract_duration).text.toString())
        assertEquals("999", row.findViewById<TextView>(R.id.price_limit).text.toString())
    }

    /** The added-contract tab lists the member's added (C) contracts from the server, with their period. */
    @Test
    fun theAddedTabListsTheAddedContracts() {
        StubServer.start()
        TestAndroidKeyStore.install()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        signIn()
        activity.selectBottomTab(0, false)
        AppUtils.addFragment(activity, MyContractFragment())
        shadowOf(Looper.getMainLooper()).idle()
        val page = activity.supportFragmentManager.fragments.last { it.id == R.id.full_container } as MyContractFragment
        page.binding!!.secondTab.performClick()
        assertEquals(View.VISIBLE, page.binding!!.secondTabLayout.visibility)
        val list = page.binding!!.contractRecycler
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }

        @Suppress("UNCHECKED_CAST")
        val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        val row = adapter.createViewHolder(list, adapter.getItemViewType(0)).also { adapter.bindViewHolder(it, 0) }.itemView
        assertEquals(1, adapter.itemCount)
        assertEquals("影音加值服務", row.findViewById<TextView>(R.id.added_contract_title).text.toString())
        assertEquals("2026/01/01 - 2026/12/31", row.findViewById<TextView>(R.id.added_contract_duration).text.toString())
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
