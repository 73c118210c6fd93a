package com.pelvotec.ui.tandc

import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.webkit.WebView
import androidx.fragment.app.Fragment
import app.analytics.TestAndroidKeyStore
import app.config.AppUtils
import app.config.SessionState
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.pelvotec.AppProperty
import com.pelvotec.R
import com.pelvotec.ui.MainActivity
import com.pelvotec.ui.receipt.ReceiptLoginFragment
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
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
class FridayWalletTandCFragmentTest {

    /**
     * The carrier login's "使用條款" link asks the server for the wallet's terms (checkstatus) and
     * opens the terms page with them, for a member who has not accepted them yet.
     */
    @Test
    fun theLoginsTermsLinkShowsTheServersTerms() {
        val server = StubServer.start()
        TestAndroidKeyStore.install()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        signIn(server)
        @Suppress("UNCHECKED_CAST")
        (server.state["retrofit.tandcConfirmed"] as MutableMap<String, String>?)?.remove("1001")
        AppUtils.addFragment(activity, ReceiptLoginFragment())
        shadowOf(Looper.getMainLooper()).idle()
        val login = top(activity) as ReceiptLoginFragment

        val link = login.binding.textUseTerms
        (link.text as Spanned).getSpans(0, link.text.length, ClickableSpan::class.java).single().onClick(link)
        waitFor { top(activity) is FridayWalletTandCFragment }
        val page = top(activity).requireView().findViewById<WebView>(R.id.friday_wallet_fee_tand_c_t_and_c)
        assertEquals(
            "Electronic receipt terms: receipts kept on the carrier are checked against each draw.",
            shadowOf(page).lastLoadDataWithBaseURL.data
        )
    }

    /** Signs account 1001 in: a token from the server's token endpoint, kept where the app reads it. */
    private fun signIn(server: StubServer) {
        @Suppress("UNCHECKED_CAST")
        val refresh = (server.state["accounts.byRefreshToken"] as Map<String, JsonObject>?)?.entries
            ?.first { it.value.get("userId").asInt == 1001 }?.key ?: "rt-1001"
        val connection = URL(server.address() + "token-proxy-api/queryToken").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        connection.outputStream.use { it.write("grant_type=refresh_token&refresh_token=$refresh".toByteArray()) }
        val token = JsonParser.parseString(connection.inputStream.bufferedReader().readText()).asJsonObject.get("access_token").asString
        AppProperty.accessToken = token
        SessionState.accessToken = token
    }

    @After
    fun signOut() {
        AppProperty.accessToken = ""
        SessionState.accessToken = ""
    }

    private fun top(activity: MainActivity): Fragment =
        activity.supportFragmentManager.fragments.last { it.id == R.id.full_container }
}
