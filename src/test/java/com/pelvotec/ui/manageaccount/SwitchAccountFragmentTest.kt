package com.pelvotec.ui.manageaccount

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.account.AccountStore
import app.account.ui.AccountViewHolder
import app.analytics.TestAndroidKeyStore
import app.auth.LoginManager
import app.auth.UserData
import app.config.SessionState
import com.google.gson.JsonObject
import com.pelvotec.AppProperty
import com.pelvotec.R
import com.pelvotec.addFragment
import com.pelvotec.ui.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import server.StubServer
import testsupport.waitFor

@RunWith(RobolectricTestRunner::class)
class SwitchAccountFragmentTest {

    /**
     * 門號管理 lists the saved numbers; confirming another number signs it in with its saved refresh token,
     * and the home action bar greets that member with its level and coins, as after a log-in.
     */
    @Suppress("UNCHECKED_CAST")
    @Test
    fun confirmingASavedNumberSignsItIn() {
        val server = StubServer.start()
        TestAndroidKeyStore.install()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val refresh = (server.state["accounts.byRefreshToken"] as Map<String, JsonObject>?)?.entries
            ?.first { it.value.get("userId").asInt == 1001 }?.key ?: "rt-1001"
        // Signed in (after the start: the signed-in bar can't be measured) as 0922333444, with 1001's number saved too.
        SessionState.msisdn = "0922333444"
        SessionState.userId = 1002L
        AccountStore.saveAccounts(listOf(UserData(1002L, "0922333444", "S1002", "rt-1002"), UserData(1001L, "0912345678", "S1001", refresh)))

        activity.addFragment(SwitchAccountFragment())
        shadowOf(Looper.getMainLooper()).idle()
        val list = activity.findViewById<RecyclerView>(R.id.account_list)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 1920)
        assertEquals(2, list.adapter!!.itemCount)
        (list.findViewHolderForAdapterPosition(1) as AccountViewHolder).msisdnView.performClick()
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        val deadline = System.currentTimeMillis() + 20_000
        while (SessionState.userId != 1001L && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertEquals(1001L, SessionState.userId)
        assertEquals("0912345678", SessionState.msisdn)
        assertEquals(1001, (server.state["accounts.byAccessToken"] as Map<String, JsonObject>)[SessionState.accessToken]?.get("userId")?.asInt)
        // The retrofit services' token (AppProperty's copy) follows the switch.
        assertEquals(SessionState.accessToken, AppProperty.accessToken)
        val bar = { id: Int -> activity.supportActionBar!!.customView?.findViewById<TextView>(id)?.text.toString() }
        waitFor { bar(R.id.action_bar_f_coin) == "1280" }
        assertTrue(bar(R.id.action_bar_title), bar(R.id.action_bar_title).startsWith(SessionState.nickName + ", "))
        assertEquals("三星用戶", bar(R.id.action_bar_member))
    }

    /** 刪除 on another saved number, confirmed, drops it from the saved list and from the rows shown. */
    @Test
    fun deletingASavedNumberRemovesItsRow() {
        StubServer.start()
        TestAndroidKeyStore.install()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        SessionState.msisdn = "0922333444"
        SessionState.userId = 1002L
        AccountStore.saveAccounts(listOf(UserData(1002L, "0922333444", "S1002", "rt-1002"), UserData(1001L, "0912345678", "S1001", "rt-1001")))

        activity.addFragment(SwitchAccountFragment())
        shadowOf(Looper.getMainLooper()).idle()
        val list = activity.findViewById<RecyclerView>(R.id.account_list)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 1920)
        (list.findViewHolderForAdapterPosition(1) as AccountViewHolder).deleteView.performClick()
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("0922333444"), AccountStore.loadAccounts().map { it.msisdn })
        assertEquals(1, list.adapter!!.itemCount)
        // The session stays on the number in use.
        assertEquals(1002L, SessionState.userId)
    }

    @After
    fun signOut() {
        AppProperty.accessToken = ""
        LoginManager.logout(false)
    }
}
