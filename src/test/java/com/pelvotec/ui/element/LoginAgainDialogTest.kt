package com.pelvotec.ui.element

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
import com.pelvotec.R
import com.pelvotec.addFragment
import com.pelvotec.ui.MainActivity
import com.pelvotec.ui.login.LoginActivity
import com.pelvotec.ui.manageaccount.SwitchAccountFragment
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

@RunWith(RobolectricTestRunner::class)
class LoginAgainDialogTest {

    /**
     * Switching (門號管理) to a saved number whose refresh token the server refuses asks to log that
     * number in again; 下一步 opens the log-in for it.
     */
    @Test
    fun refusedSwitchAsksToLogTheChosenNumberInAgain() {
        StubServer.start()
        TestAndroidKeyStore.install()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        SessionState.msisdn = "0912345678"
        SessionState.userId = 1001L
        AccountStore.saveAccounts(listOf(UserData(1001L, "0912345678", "S1001", "rt-1001"), UserData(1003L, "0933111222", "S1003", "rt-revoked")))
        activity.addFragment(SwitchAccountFragment())
        shadowOf(Looper.getMainLooper()).idle()
        val list = activity.findViewById<RecyclerView>(R.id.account_list)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 1920)
        (list.findViewHolderForAdapterPosition(1) as AccountViewHolder).msisdnView.performClick()
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        var prompt: LoginAgainDialog? = null
        val deadline = System.currentTimeMillis() + 20_000
        while (prompt?.binding == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            prompt = activity.supportFragmentManager.fragments.filterIsInstance<LoginAgainDialog>().firstOrNull() ?: run { Thread.sleep(50); null }
        }
        val text = prompt!!.requireView().findViewById<TextView>(R.id.content).text.toString()
        assertTrue(text, text.contains("0933 *** 222"))
        prompt.requireView().findViewById<View>(R.id.confirm).performClick()
        val login = shadowOf(activity).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        assertEquals("0933111222", login.getStringExtra("MSISDN"))
    }

    @After
    fun signOut() = LoginManager.logout(false)
}
