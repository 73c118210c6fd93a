package com.pelvotec.ui.changepassword

import android.os.Looper
import app.analytics.TestAndroidKeyStore
import app.config.SessionState
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.pelvotec.AppProperty
import com.pelvotec.ui.MainActivity
import com.pelvotec.ui.member.MemberViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import server.StubServer
import java.net.HttpURLConnection
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class ChangePasswordFragmentTest {

    /** The member settings' 密碼變更 entry opens the page under that title; confirming sends the old and new password to the server. */
    @Test
    fun confirmChangesThePasswordAtTheServer() {
        val server = StubServer.start()
        TestAndroidKeyStore.install()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        signIn(server)
        val entry = MemberViewModel().memberSettingList.value!!.single { it.title == "密碼變更" }
        entry.listener!!(activity, entry)
        shadowOf(Looper.getMainLooper()).idle()
        val page = activity.supportFragmentManager.fragments.filterIsInstance<ChangePasswordFragment>().single()
        assertEquals(entry.title, page.actionTitle())
        assertEquals(listOf("舊密碼", "新密碼", "確認密碼"), with(page.binding!!) { listOf(originPassword, newPassword, confirmPassword) }
            .map { it.editText.hint.toString() })

        page.binding!!.originPassword.editText.setText("Mei#2026")
        page.binding!!.newPassword.editText.setText("Mei2027abc")
        page.binding!!.confirmPassword.editText.setText("Mei2027abc")
        page.binding!!.confirm.performClick()
        val deadline = System.currentTimeMillis() + 20_000
        while (passwords(server)["1001"] == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertEquals("Mei2027abc", passwords(server)["1001"])
    }

    /**
     * A mismatched confirm and a wrong old password are each refused with their message and keep the page open
     * and the password as it was; a changed password closes the page.
     */
    @Test
    fun closesOnceThePasswordIsChanged() {
        val server = StubServer.start()
        // The password as data/retrofit.json has it (the server outlives a test).
        server.state.remove("retrofit.password")
        TestAndroidKeyStore.install()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        signIn(server)
        val entry = MemberViewModel().memberSettingList.value!!.single { it.title == "密碼變更" }
        entry.listener!!(activity, entry)
        shadowOf(Looper.getMainLooper()).idle()
        val page = activity.supportFragmentManager.fragments.filterIsInstance<ChangePasswordFragment>().single()

        page.binding!!.originPassword.editText.setText("Mei#2026")
        page.binding!!.newPassword.editText.setText("Mei2028abc")
        page.binding!!.confirmPassword.editText.setText("Mei2028abd")
        page.binding!!.confirm.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("請確認輸入新密碼和確認密碼一致", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)

        confirm(page, "Wrong#2026")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("old password does not match", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
        assertEquals(null, passwords(server)["1001"])
        assertTrue(page.isAdded)

        confirm(page, "Mei#2026")
        assertEquals("Mei2027abc", passwords(server)["1001"])
        assertFalse(activity.supportFragmentManager.fragments.contains(page))
    }

    /** Confirms a change from [old] to a new password and waits for the server's answer to be handled. */
    private fun confirm(page: ChangePasswordFragment, old: String) {
        val before = page.viewModel.response.value
        page.binding!!.originPassword.editText.setText(old)
        page.binding!!.newPassword.editText.setText("Mei2027abc")
        page.binding!!.confirmPassword.editText.setText("Mei2027abc")
        page.binding!!.confirm.performClick()
        val deadline = System.currentTimeMillis() + 20_000
        while (page.viewModel.response.value === before && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun passwords(server: StubServer) = server.state["retrofit.password"] as Map<String, String>? ?: emptyMap()

    @After
    fun signOut() {
        AppProperty.accessToken = ""
        SessionState.accessToken = ""
    }

    /** Signs account 1001 in with a token from the server's token endpoint (after the start: the signed-in bar can't be measured). */
    @Suppress("UNCHECKED_CAST")
    private fun signIn(server: StubServer) {
        val refresh = (server.state["accounts.byRefreshToken"] as Map<String, JsonObject>?)?.entries
            ?.first { it.value.get("userId").asInt == 1001 }?.key ?: "rt-1001"
        val connection = URL(server.address() + "token-proxy-api/queryToken").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.outputStream.use { it.write("grant_type=refresh_token&refresh_token=$refresh".toByteArray()) }
        val token = JsonParser.parseString(connection.inputStream.bufferedReader().readText()).asJsonObject.get("access_token").asString
        AppProperty.accessToken = token
        SessionState.accessToken = token
    }
}
