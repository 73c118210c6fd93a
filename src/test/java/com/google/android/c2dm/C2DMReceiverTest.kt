package com.google.android.c2dm

import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.pelvotec.PelvoTecVC
import com.pelvotec.data.GlobalVariable
import com.pelvotec.utils.CustomDialogLayout
import org.junit.Assert.assertEquals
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
}
