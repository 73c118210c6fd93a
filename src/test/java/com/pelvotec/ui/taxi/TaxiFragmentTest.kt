package com.pelvotec.ui.taxi

import android.content.Intent
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import app.analytics.TestAndroidKeyStore
import app.auth.LoginManager
import app.config.AppUtils
import app.config.SessionState
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.pelvotec.AppProperty
import com.pelvotec.R
import com.pelvotec.retrofit.model.login.GetProfileResponse
import com.pelvotec.ui.MainActivity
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
import testsupport.waitFor

@RunWith(RobolectricTestRunner::class)
class TaxiFragmentTest {

    @After
    fun signOut() {
        AppProperty.clearValue()
        AppProperty.isMVPN = null
        SessionState.accessToken = ""
        SessionState.paidType = ""
    }

    /**
     * The taxi page (nothing in the app opens it: opened as the app opens its pages) lists the three fleets;
     * the server puts the postpaid member's number on a company network, so calling a fleet dials it with the
     * network's "99" prefix.
     */
    @Test
    fun aCompanyNetworkMemberCallsAFleetWithItsPrefix() {
        StubServer.start()
        TestAndroidKeyStore.install()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        signIn()
        AppProperty.isMVPN = null
        AppUtils.addFragment(activity, TaxiFragment.newInstance())
        shadowOf(Looper.getMainLooper()).idle()
        waitFor { AppProperty.isMVPN != null }
        assertEquals(true, AppProperty.isMVPN)

        assertEquals(
            listOf("台灣大車隊" to "55688", "大都會車隊" to "55178", "皇冠車隊" to "5510"),
            fleets(activity).map { it.taxiName.text.toString() to it.taxiNumber.text.toString() },
        )
        assertEquals("tel:9955688", dialled(fleets(activity)[0]))
    }

    /** A guest (not postpaid) is not on a company network: the page settles that without the server and calls a fleet's plain number. */
    @Test
    fun aGuestCallsAFleetsPlainNumber() {
        StubServer.start()
        signOut()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AppUtils.addFragment(activity, TaxiFragment.newInstance())
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(false, AppProperty.isMVPN)
        assertEquals("tel:55178", dialled(fleets(activity)[1]))
    }

    /** The taxi page's rows, bound as its list binds them. */
    private fun fleets(activity: MainActivity): List<TaxiAdapter.ViewHolder> {
        val list = activity.supportFragmentManager.fragments.last { it.id == R.id.full_container }.requireView()
            .findViewById<RecyclerView>(R.id.recycler_view)
        val adapter = list.adapter as TaxiAdapter
        return (0 until adapter.itemCount).map { i -> adapter.createViewHolder(list, 0).also { adapter.bindViewHolder(it, i) } }
    }

    /** Taps the row's call button: the number the dialer opens with. */
    private fun dialled(row: TaxiAdapter.ViewHolder): String {
        // Taps within 600 ms of the clock's start count as repeats.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        row.taxiCall.performClick()
        val dial = shadowOf(row.itemView.context.applicationContext as android.app.Application).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        return dial.data.toString()
    }

    /** Account 1001 (postpaid) signs in: its refresh token renewed, then its profile from the server stored by the app's LoginManager. */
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
}
