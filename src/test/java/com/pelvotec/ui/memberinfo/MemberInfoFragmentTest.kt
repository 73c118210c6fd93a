package com.pelvotec.ui.memberinfo

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import app.memberinfo.MemberInfoViewHolder
import app.analytics.AppUiHelper
import app.analytics.TestAndroidKeyStore
import app.auth.LoginManager
import app.config.SessionState
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.pelvotec.AppProperty
import com.pelvotec.ui.MainActivity
import com.pelvotec.ui.member.MemberViewModel
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.StubServer
import java.net.HttpURLConnection
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class MemberInfoFragmentTest {

    /** The member settings' 個人資料維護 entry shows the server's profile (the birth date by its year); a nickname typed in its row's edit dialog is saved at the server. */
    @Test
    fun showsTheProfileAndSavesAChangedNickname() {
        val server = StubServer.start()
        TestAndroidKeyStore.install()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        signIn(server)
        val entry = MemberViewModel().memberSettingList.value!!.single { it.title == "個人資料維護" }
        entry.listener!!(activity, entry)
        shadowOf(Looper.getMainLooper()).idle()
        val page = activity.supportFragmentManager.fragments.filterIsInstance<MemberInfoFragment>().single()
        await { page.adapter.fields.isNotEmpty() }
        assertEquals("Mei", page.adapter.fields.single { it == MemberInfoModel.NickName }.content)

        val list = page.binding!!.list
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 1920)
        val row = list.findViewHolderForAdapterPosition(page.adapter.fields.indexOf(MemberInfoModel.NickName)) as MemberInfoViewHolder
        assertNotNull(row.editView.drawable)
        // the server's birth date, yyyyMMdd as the app reads it, shows its year and hides the rest
        assertEquals("1990/**", (list.findViewHolderForAdapterPosition(page.adapter.fields.indexOf(MemberInfoModel.Birthday)) as MemberInfoViewHolder).contentView.text.toString())
        row.editView.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        editText(dialog.window!!.decorView)!!.setText("Meimei")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        page.binding!!.save.performClick()
        await { profile(server)?.get("nickName")?.asString != null }
        assertEquals("Meimei", profile(server)!!.get("nickName").asString)
    }

    /** The e-mail row holds the member's e-mail as the server has it (masked only on screen), so saving another field leaves the e-mail alone. */
    @Test
    fun savingAnotherFieldLeavesTheEmailAlone() {
        val server = StubServer.start()
        // The profile as the data has it (the server outlives a test).
        server.state.remove("retrofit.profile")
        TestAndroidKeyStore.install()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        signIn(server)
        val entry = MemberViewModel().memberSettingList.value!!.single { it.title == "個人資料維護" }
        entry.listener!!(activity, entry)
        shadowOf(Looper.getMainLooper()).idle()
        val page = activity.supportFragmentManager.fragments.filterIsInstance<MemberInfoFragment>().single()
        await { page.adapter.fields.isNotEmpty() }
        assertEquals("mei@example.com", page.adapter.fields.single { it == MemberInfoModel.Email }.content)

        MemberInfoModel.Sex.content = "F"
        page.binding!!.save.performClick()
        await { profile(server)?.get("gender") != null }
        assertEquals("F", profile(server)!!.get("gender").asString)
        assertFalse(profile(server)!!.toString(), profile(server)!!.has("email"))
    }

    /** A new e-mail typed in the e-mail row's edit dialog is saved as unverified, and the server mails it a verification link. */
    @Suppress("UNCHECKED_CAST")
    @Test
    fun aChangedEmailIsSavedUnverifiedAndMailed() {
        val server = StubServer.start()
        // The profile as the data has it (the server outlives a test).
        server.state.remove("retrofit.profile")
        TestAndroidKeyStore.install()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        signIn(server)
        val entry = MemberViewModel().memberSettingList.value!!.single { it.title == "個人資料維護" }
        entry.listener!!(activity, entry)
        shadowOf(Looper.getMainLooper()).idle()
        val page = activity.supportFragmentManager.fragments.filterIsInstance<MemberInfoFragment>().single()
        await { page.adapter.fields.isNotEmpty() }
        val list = page.binding!!.list
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 1920)
        val row = list.findViewHolderForAdapterPosition(page.adapter.fields.indexOf(MemberInfoModel.Email)) as MemberInfoViewHolder
        row.editView.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        editText(dialog.window!!.decorView)!!.setText("mei.new@example.com")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("mei.new@example.com", MemberInfoModel.Email.content)
        assertEquals(true, page.adapter.emailChanged)

        page.binding!!.save.performClick()
        val mails = { server.state["member.verifyMails"] as Map<String, String>? }
        await { mails()?.get("1001") != null }
        assertEquals("mei.new@example.com", profile(server)!!.get("email").asString)
        assertEquals("N", profile(server)!!.get("isVerified").asString)
        assertEquals("mei.new@example.com", mails()!!["1001"])
    }

    private fun editText(view: View): EditText? = view as? EditText
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { editText(group.getChildAt(it)) } }

    @Suppress("UNCHECKED_CAST")
    private fun profile(server: StubServer) = (server.state["retrofit.profile"] as Map<String, String>?)?.get("1001")?.let { JsonParser.parseString(it).asJsonObject }

    private fun await(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    /** A loading dialog an earlier test left open belongs to a window that is gone: the save's dismiss must not reach it. */
    @Before
    fun forgetEarlierLoading() {
        AppUiHelper.loadingDialog = null
    }

    @After
    fun signOut() {
        AppProperty.accessToken = ""
        LoginManager.logout(false)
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
