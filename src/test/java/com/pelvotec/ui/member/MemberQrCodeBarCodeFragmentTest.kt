package com.pelvotec.ui.member

import android.os.Looper
import android.widget.TextView
import app.analytics.TestAndroidKeyStore
import app.config.SessionState
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.pelvotec.AppProperty
import com.pelvotec.R
import com.pelvotec.addFragment
import com.pelvotec.ui.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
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
class MemberQrCodeBarCodeFragmentTest {

    /** The member page's 用戶條碼 entry opens the member's code, read from the member level answer (fetUnifyId). */
    @Test
    fun showsTheMembersUnifiedIdFromTheServer() {
        StubServer.start()
        TestAndroidKeyStore.install()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        signIn()
        activity.addFragment(MemberQrCodeBarCodeFragment())
        val code = { activity.findViewById<TextView>(R.id.member_qr_code_code_text)?.text?.toString() }
        val deadline = System.currentTimeMillis() + 20_000
        while (code().isNullOrEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertEquals("1001", code())
    }

    @After
    fun signOut() {
        AppProperty.accessToken = ""
        SessionState.accessToken = ""
    }

    /** Signs account 1001 in with a token from the server's token endpoint (after the start: the signed-in bar can't be measured). */
    private fun signIn() {
        TestMembers.signIn()
    }
}
