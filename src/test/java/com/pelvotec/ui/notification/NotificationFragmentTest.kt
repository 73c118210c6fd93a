package com.pelvotec.ui.notification

import android.os.Looper
import android.provider.Settings
import android.view.View
import app.analytics.TestAndroidKeyStore
import app.config.SessionState
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.pelvotec.AppProperty
import com.pelvotec.R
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
class NotificationFragmentTest {

    /**
     * The bell opens the log-in for a visitor and the notification centre for a member; with no stored
     * push the centre shows its empty state, whose button opens the app's system settings.
     */
    @Test
    fun bellOpensTheLoginOrTheEmptyNotificationCentre() {
        StubServer.start()
        TestAndroidKeyStore.install()
        val visitor = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        visitor.notificationListActivity()
        assertEquals("com.pelvotec.ui.login.LoginActivity", shadowOf(visitor).nextStartedActivity.component!!.className)

        signIn()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.notificationListActivity()
        shadowOf(Looper.getMainLooper()).idle()
        val centre = activity.supportFragmentManager.fragments.single { it.id == R.id.full_container } as NotificationFragment
        val binding = centre.binding!!
        assertEquals(View.GONE, binding.e.visibility)
        assertEquals(View.VISIBLE, binding.f.visibility)
        binding.g.performClick()
        val settings = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:" + activity.packageName, settings.dataString)
    }

    @After
    fun signOut() {
        AppProperty.accessToken = ""
        SessionState.accessToken = ""
    }

    /** Signs account 1001 in: a token from the server's token endpoint, kept where the app reads it. */
    private fun signIn() {
        TestMembers.signIn()
    }
}
