package com.pelvotec.ui.receipt

import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import app.analytics.TestAndroidKeyStore
import app.config.SessionState
import app.service.ServiceSubViewHolder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.pelvotec.AppProperty
import com.pelvotec.R
import com.pelvotec.retrofit.model.circle.CirclePageResponse
import com.pelvotec.ui.MainActivity
import com.pelvotec.ui.circle.CircleShortCutViewHolder
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import server.StubServer
import server.TestMembers

/** What the e-invoice screens' tests share: a member signed in after the start, calls to the stand-in server, the home opened from the life tab's shortcut. */
abstract class ReceiptScreenSupport {

    protected lateinit var token: String

    protected fun startSignedIn(): MainActivity {
        StubServer.start()
        TestAndroidKeyStore.install()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        token = TestMembers.signIn()
        return activity
    }

    @After
    fun signOut() {
        AppProperty.accessToken = ""
        SessionState.accessToken = ""
    }

    protected fun post(path: String, body: String = "{}") = call(path, body, "application/json")

    protected fun call(path: String, body: String, type: String): JsonObject {
        val connection = URL(StubServer.start().address() + path).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", type)
        if (::token.isInitialized) connection.setRequestProperty("Authorization", "Bearer $token")
        connection.outputStream.use { it.write(body.toByteArray()) }
        return JsonParser.parseString(connection.inputStream.bufferedReader().readText()).asJsonObject
    }

    /** Taps the life tab's e-invoice shortcut as the shortcut row binds it. */
    protected fun openHome(activity: MainActivity): ReceiptHomeFragment {
        val row = CircleShortCutViewHolder(LayoutInflater.from(activity).inflate(R.layout.holder_life_shortcut_list, FrameLayout(activity), false))
        row.bind(CirclePageResponse.Data(category_products = listOf(CirclePageResponse.Data.CategoryProduct(prod_id = "sys4", prod_name = "發票"))))
        val adapter = row.mAdapter
        val holder = adapter.onCreateViewHolder(row.recyclerView, 0)
        adapter.onBindViewHolder(holder, 0)
        // The shortcut ignores taps within 600 ms of the clock's start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        holder.layout.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return top(activity) as ReceiptHomeFragment
    }

    /** The menu's rows, each bound as the list binds it. */
    protected fun menu(home: ReceiptHomeFragment): List<ServiceSubViewHolder> {
        val list = home.binding!!.recyclerView
        val adapter = list.adapter!!
        return (0 until adapter.itemCount).map { i ->
            (adapter.onCreateViewHolder(list, 0) as ServiceSubViewHolder).also { adapter.onBindViewHolder(it, i) }
        }
    }

    protected fun top(activity: MainActivity): Fragment =
        activity.supportFragmentManager.fragments.last { it.id == R.id.full_container }

    protected fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }
}
