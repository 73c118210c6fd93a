package com.pelvotec.ui.notification

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.analytics.TestAndroidKeyStore
import app.config.SessionState
import com.google.firebase.messaging.RemoteMessage
import com.pelvotec.AppProperty
import com.pelvotec.FCMService
import com.pelvotec.R
import com.pelvotec.realm.RealmProvider
import com.pelvotec.ui.MainActivity
import com.pelvotec.ui.main.MainFragment
import com.pelvotec.ui.main.TelecomTestSupport
import com.pelvotec.ui.web.WebWithImageFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StubServer
import testsupport.InMemoryRealm
import java.time.Duration

/** The stored pushes (Realm, here over the tests' in-memory store): received, listed, opened, announced. */
@RunWith(RobolectricTestRunner::class)
class PushNotificationTest {

    @Before
    fun emptyStore() = InMemoryRealm.clear()

    @After
    fun signOut() {
        TelecomTestSupport.signOut()
        AppProperty.accessToken = ""
        SessionState.userId = 0
        InMemoryRealm.clear()
    }

    /** The signed-in member's push as FCM hands it to the app's messaging service. */
    private fun push(pushId: String, title: String, type: String, openLink: String = "") {
        val service = Robolectric.buildService(FCMService::class.java).create().get()
        service.onMessageReceived(
            RemoteMessage.Builder("app@fcm.googleapis.com").setData(
                mapOf(
                    "pushId" to pushId, "uId" to SessionState.userId.toString(), "notifyTitle" to title,
                    "notifyBody" to "$title body", "content" to "<p>$title content</p>", "type" to type, "openLink" to openLink
                )
            ).build()
        )
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The telecom tab's bell opens the notification centre. */
    private fun openCentre(activity: MainActivity): NotificationFragment {
        activity.selectBottomTab(0, false)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        (activity.supportFragmentManager.fragments.first { it is MainFragment } as MainFragment).binding!!.notifyButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return TelecomTestSupport.top(activity) as NotificationFragment
    }

    private fun shown(centre: NotificationFragment) = centre.adapter.list!!.map {
        when (it) {
            is NotificationAdapterItem.TitleHeader -> it.data
            is NotificationAdapterItem.Content -> it.data.pushId
        }
    }

    /** A push is stored for the member and shown as a system notification, whose tap opens the main screen on the push's link. */
    @Test
    fun aPushIsStoredAndShownAsASystemNotificationThatOpensItsLink() {
        StubServer.start()
        TestAndroidKeyStore.install()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        TelecomTestSupport.signIn()
        push("p1", "點數到帳", "AUTH_TYPE_TAB", "superapp://open?opentab=member")

        assertEquals(listOf("p1"), RealmProvider.getAllNotificationList().map { it.pushId })
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notification = shadowOf(manager).allNotifications.single()
        assertEquals("點數到帳", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("點數到帳 body", notification.extras.getString(Notification.EXTRA_TEXT))
        val open = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, open.component!!.className)

        main.newIntent(open)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("member", main.get().selectedTabName)
    }

    /** The centre lists the stored push as unread; a tap marks it read (the list and the store) and opens its page. */
    @Test
    fun theCentreListsAStoredPushAndATapMarksItReadAndOpensIt() {
        val activity = TelecomTestSupport.startMain()
        TelecomTestSupport.signIn()
        push("p2", "帳單通知", "AUTH_TYPE_PURE_TEXT")
        val centre = openCentre(activity)
        val list = centre.binding!!.e
        assertEquals(View.VISIBLE, list.visibility)
        assertEquals(listOf("未讀通知", "p2"), shown(centre))
        val row = TelecomTestSupport.row(list, 1)
        assertEquals("帳單通知", row.findViewById<TextView>(R.id.title).text.toString())
        assertEquals(1, RealmProvider.unReadCount)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        row.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("已讀通知", "p2"), shown(centre))
        assertEquals(0, RealmProvider.unReadCount)
        val page = TelecomTestSupport.top(activity) as WebWithImageFragment
        assertEquals("帳單通知", page.title)
        assertEquals("<p>帳單通知 content</p>", page.htmlContent)
    }

    /** A push while the centre is open (the broadcast com.pelvotec.PUSH) refreshes its list and the main screen's unread count. */
    @Test
    fun aPushWhileTheCentreIsOpenRefreshesItsListAndTheUnreadCount() {
        val activity = TelecomTestSupport.startMain()
        TelecomTestSupport.signIn()
        val centre = openCentre(activity)
        assertEquals(View.VISIBLE, centre.binding!!.f.visibility)

        push("p3", "優惠上架", "AUTH_TYPE_IN_LINK")
        assertEquals(listOf("未讀通知", "p3"), shown(centre))
        assertEquals(View.VISIBLE, centre.binding!!.e.visibility)
        assertEquals(View.GONE, centre.binding!!.f.visibility)
        assertEquals(1, activity.contentViewModel!!.unReadCountLive.value)
    }
}
