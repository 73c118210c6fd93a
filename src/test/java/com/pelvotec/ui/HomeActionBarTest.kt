package com.pelvotec.ui

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import app.analytics.TestAndroidKeyStore
import app.auth.LoginManager
import app.config.SessionState
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.JsonObject
import com.pelvotec.App
import com.pelvotec.FCMService
import com.pelvotec.R
import com.pelvotec.ui.life.LifeFragment
import com.pelvotec.ui.main.TelecomTestSupport
import com.pelvotec.ui.notification.NotificationFragment
import com.pelvotec.ui.splash.SplashActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StubServer
import testsupport.InMemoryRealm

/** The main screen's action bar (AppUtils.setupHomeActionBar) and the tabs' bell with the unread pushes. */
@RunWith(RobolectricTestRunner::class)
class HomeActionBarTest {

    @Before
    fun emptyStore() = InMemoryRealm.clear()

    @After
    fun signOut() {
        LoginManager.logout(false)
        SessionState.userId = 0
        InMemoryRealm.clear()
    }

    /**
     * A member started from the splash gets the primary-coloured bar with the greeting; the life tab's bell
     * counts a stored push, and after the centre has marked it read and closed, the rebuilt menu drops it.
     */
    @Test
    fun aMembersBarGreetsAndItsBellCountsTheUnreadPushes() {
        val activity = start(member = true)
        val bar = activity.supportActionBar!!
        assertTrue(bar.isShowing)
        assertEquals(ActionBar.DISPLAY_SHOW_CUSTOM, bar.displayOptions and (ActionBar.DISPLAY_SHOW_CUSTOM or ActionBar.DISPLAY_SHOW_HOME))
        assertTrue(bar.customView.findViewById<TextView>(R.id.action_bar_title).text.isNotEmpty())

        push("p1")
        val life = activity.supportFragmentManager.findFragmentById(R.id.container) as LifeFragment
        assertEquals(View.VISIBLE, life.notifyBadge!!.visibility)
        assertEquals("1", life.notifyBadge!!.text.toString())

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        (life.notifyBadge!!.parent as View).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val centre = TelecomTestSupport.top(activity) as NotificationFragment
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        TelecomTestSupport.row(centre.binding!!.e, 1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Closed as their close buttons do: a web page (the promo cover's, once its timer taps it) keeps the back key.
        while (activity.supportFragmentManager.backStackEntryCount > 0) {
            activity.supportFragmentManager.popBackStack()
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(View.GONE, life.notifyBadge!!.visibility)
    }

    /** A visitor's bar shows the home icon and no greeting. */
    @Test
    fun aVisitorsBarShowsTheHomeIcon() {
        val bar = start(member = false).supportActionBar!!
        assertTrue(bar.isShowing)
        assertEquals(ActionBar.DISPLAY_SHOW_HOME, bar.displayOptions and (ActionBar.DISPLAY_SHOW_CUSTOM or ActionBar.DISPLAY_SHOW_HOME))
    }

    /** The splash (with member 1001's saved refresh token, or none), then the main screen it hands on to. */
    @Suppress("UNCHECKED_CAST")
    private fun start(member: Boolean): MainActivity {
        LoginManager.logout(false)
        val server = StubServer.start()
        TestAndroidKeyStore.install()
        if (member) {
            App.instance.writeByPrivateKey("rt", (server.state["accounts.byRefreshToken"] as Map<String, JsonObject>?)?.entries
                ?.first { it.value.get("userId").asInt == 1001 }?.key ?: "rt-1001")
            App.instance.writeByPrivateKey("rtts", 1L)
        }
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        var next: Intent? = null
        TelecomTestSupport.waitFor { next = shadowOf(splash as Activity).nextStartedActivity; next != null }
        val activity = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /** The member's push as FCM hands it to the app's messaging service. */
    private fun push(pushId: String) {
        Robolectric.buildService(FCMService::class.java).create().get().onMessageReceived(
            RemoteMessage.Builder("app@fcm.googleapis.com").setData(
                mapOf(
                    "pushId" to pushId, "uId" to SessionState.userId.toString(), "notifyTitle" to "帳單通知",
                    "notifyBody" to "body", "content" to "<p>content</p>", "type" to "AUTH_TYPE_PURE_TEXT", "openLink" to ""
                )
            ).build()
        )
        shadowOf(Looper.getMainLooper()).idle()
    }
}
