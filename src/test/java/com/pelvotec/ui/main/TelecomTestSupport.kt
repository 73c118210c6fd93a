package com.pelvotec.ui.main

import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.analytics.TestAndroidKeyStore
import app.auth.LoginManager
import app.config.SessionState
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.pelvotec.R
import com.pelvotec.retrofit.model.login.GetProfileResponse
import com.pelvotec.ui.MainActivity
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import server.StubServer

/** What the telecom tab's and the bill pages' tests share: the main screen started, account 1001 signed in, the page on top, a list's row, waiting. */
object TelecomTestSupport {

    /** The stand-in server and key store, then the main screen. */
    fun startMain(): MainActivity {
        StubServer.start()
        TestAndroidKeyStore.install()
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /** Account [userId] (1001, postpaid; 1002 prepaid) signs in: its refresh token renewed, then its profile from the server stored by the app's LoginManager. */
    @Suppress("UNCHECKED_CAST")
    fun signIn(userId: Int = 1001) {
        val server = StubServer.start()
        val refresh = (server.state["accounts.byRefreshToken"] as Map<String, JsonObject>?)?.entries
            ?.first { it.value.get("userId").asInt == userId }?.key
            ?: server.json("accounts.json").asJsonObject.getAsJsonArray("accounts").map { it.asJsonObject }
                .first { it.get("userId").asInt == userId }.get("refreshToken").asString
        runBlocking { LoginManager.refreshToken(refresh) }
        val connection = URL(server.address() + "member/v1/profile").openConnection() as HttpURLConnection
        connection.setRequestProperty("Authorization", "Bearer " + SessionState.accessToken)
        LoginManager.saveProfile(Gson().fromJson(connection.inputStream.bufferedReader().readText(), GetProfileResponse::class.java))
    }

    fun signOut() {
        SessionState.accessToken = ""
        SessionState.paidType = ""
    }

    /** The page shown over the tabs. */
    fun top(activity: MainActivity): Fragment =
        activity.supportFragmentManager.fragments.last { it.id == R.id.full_container }

    /** The list's row at [position], made and bound by its adapter. */
    fun row(list: RecyclerView, position: Int): View {
        @Suppress("UNCHECKED_CAST")
        val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        return adapter.createViewHolder(list, adapter.getItemViewType(position)).also { adapter.bindViewHolder(it, position) }.itemView
    }

    fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }
}
