package com.google.android.c2dm

import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.pelvotec.PelvoTecVC
import com.pelvotec.data.GlobalVariable
import com.pelvotec.mybuy.LookintoLatestActivityListVC
import com.pelvotec.push.PushMsg
import com.pelvotec.push.PushMsgData
import com.pelvotec.utils.CustomDialogLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class C2DMReceiverTest {

    private fun shownDialog(): CustomDialogLayout? = ShadowDialog.getShownDialogs().filter { it.isShowing }
        .firstNotNullOfOrNull { dialogLayout(it.window!!.decorView) }

    private fun dialogLayout(view: View): CustomDialogLayout? = when (view) {
        is CustomDialogLayout -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { dialogLayout(view.getChildAt(it)) }
        else -> null
    }

    /**
     * A pushed message is notified; tapping the notification opens the legacy home, which shows the message, and
     * its button (the message's option: open in the browser) opens the message's address.
     */
    @Test
    fun aPushedMessageIsNotifiedAndItsButtonOnTheHomeOpensItsAddress() {
        StubServer.start()
        val app = RuntimeEnvironment.getApplication()
        (app as GlobalVariable).isRestart = false
        // delivered as the system delivers the push (the Qbon receiver, which takes the same broadcast, posts under the same id)
        C2DMReceiver().onReceive(app, Intent("com.google.android.c2dm.intent.RECEIVE")
            .putExtra("alert", "本月帳單已出帳，點此查看").putExtra("O", "0000000123001")
            .putExtra("U", "https://www.example.com/bill").putExtra("action-loc-key", "查看"))
        shadowOf(Looper.getMainLooper()).idle()

        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals(PelvoTecVC::class.java.name, tap.component!!.className)

        val home = Robolectric.buildActivity(PelvoTecVC::class.java, tap).setup().get()
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (shownDialog() == null) Thread.sleep(20)
        }
        val dialog = shownDialog()!!
        assertEquals("本月帳單已出帳，點此查看", dialog.messageText.text.toString())
        assertEquals("查看", dialog.negativeBtnText.text.toString())
        dialog.negativeBtnLayout.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val opened = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://www.example.com/bill", opened.dataString)
        assertNull(home.intent.getSerializableExtra("notify_ID"))
    }

    /**
     * A pushed common message: its button on the home asks the server for the message's detail and opens the page the
     * detail names; an expired message's button tells so, and the message is dropped from the kept messages.
     */
    @Test
    fun aPushedMessagesDetailOpensItsPageAndAnExpiredOneIsDropped() {
        StubServer.start()
        val app = RuntimeEnvironment.getApplication()
        (app as GlobalVariable).isRestart = false
        fun await(done: () -> Boolean) = repeat(500) { shadowOf(Looper.getMainLooper()).idle(); if (done()) return; Thread.sleep(20) }
        fun pushed(id: String, text: String): PelvoTecVC {
            C2DMReceiver().onReceive(app, Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("alert", text).putExtra("O", "000000${id}002").putExtra("action-loc-key", "查看"))
            shadowOf(Looper.getMainLooper()).idle()
            val tap = shadowOf(shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.last().contentIntent).savedIntent
            val home = Robolectric.buildActivity(PelvoTecVC::class.java, tap).setup().get()
            await { shownDialog() != null }
            shownDialog()!!.negativeBtnLayout.performClick()
            return home
        }

        val home = pushed("7001", "年終活動開跑")
        await { shadowOf(home).peekNextStartedActivityForResult() != null }
        assertEquals(LookintoLatestActivityListVC::class.java.name, shadowOf(home).nextStartedActivityForResult.intent.component!!.className)

        pushed("7002", "雙11限時優惠")
        await { shownDialog()?.messageText?.text?.toString() == "此訊息已過期" }
        assertEquals("此訊息已過期", shownDialog()!!.messageText.text.toString())
        val kept = PushMsgData(app, PushMsg::class.java)
        assertFalse(kept.selectArray("") && kept.resultArray.any { (it as PushMsg).option == "0000007002002" })
    }
}

