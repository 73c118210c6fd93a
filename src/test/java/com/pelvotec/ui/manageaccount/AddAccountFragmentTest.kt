package com.pelvotec.ui.manageaccount

import android.os.Looper
import android.view.View
import app.account.AccountStore
import app.auth.LoginManager
import app.auth.UserData
import app.config.SessionState
import com.pelvotec.AppProperty
import com.pelvotec.addFragment
import com.pelvotec.R
import com.pelvotec.ui.MainActivity
import com.pelvotec.ui.login.LoginActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.TestMembers

@RunWith(RobolectricTestRunner::class)
class AddAccountFragmentTest {

    /**
     * 門號管理's add button opens 新增門號, whose button closes it and opens the log-in in its add-account
     * flow (request code 111), over the number list that shows the new number on return.
     */
    @Test
    fun addingANumberOpensTheLogInInTheAddAccountFlow() {
        TestMembers.signIn()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Member 1001 is signed in and saved (number management signs out and closes with no saved number).
        SessionState.msisdn = "0912345678"
        SessionState.userId = 1001L
        AccountStore.saveAccounts(listOf(UserData(1001L, "0912345678", "S1001", "rt-1001")))
        activity.addFragment(SwitchAccountFragment())
        shadowOf(Looper.getMainLooper()).idle()
        click(activity.supportFragmentManager.fragments.filterIsInstance<SwitchAccountFragment>().single().requireView())

        val add = activity.supportFragmentManager.fragments.filterIsInstance<AddAccountFragment>().single()
        assertEquals("新增門號", add.actionTitle())
        click(add.requireView())
        assertTrue(activity.supportFragmentManager.fragments.none { it is AddAccountFragment })
        assertTrue(activity.supportFragmentManager.fragments.any { it is SwitchAccountFragment })

        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(111, started.requestCode)
        assertEquals(LoginActivity::class.java.name, started.intent.component!!.className)
        val login = Robolectric.buildActivity(LoginActivity::class.java, started.intent).setup().get()
        assertEquals(true, login.isAddAccount.value)
    }

    /** Taps [screen]'s add button (clicks within 600 ms of the last one are ignored, the clock counting from 0). */
    private fun click(screen: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        screen.findViewById<View>(R.id.add_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @After
    fun signOut() {
        AppProperty.accessToken = ""
        LoginManager.logout(false)
    }
}
