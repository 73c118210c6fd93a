package com.teltatro.qbonsdk.gcm

import android.app.AlarmManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Looper
import com.teltatro.qbonsdk.QbonActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class C2DMReceiverTest {

    @Test
    fun aPushMessageNotifiesAndItsTapOpensQbon() {
        val app = RuntimeEnvironment.getApplication()
        app.sendBroadcast(Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("alert", "A new coupon is waiting"))
        shadowOf(Looper.getMainLooper()).idle()
        val posted = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.single()
        assertEquals("A new coupon is waiting", posted.tickerText.toString())
        assertEquals(QbonActivity::class.java.name, shadowOf(posted.contentIntent).savedIntent.component!!.className)
        // Android 12 and later refuse a PendingIntent that says neither mutable nor immutable.
        assertEquals(PendingIntent.FLAG_IMMUTABLE, shadowOf(posted.contentIntent).flags and PendingIntent.FLAG_IMMUTABLE)
    }

    /** Two pushes are shown: tapping one, then the other, opens Qbon each time. */
    @Test
    fun theSecondPushStillOpensQbonAfterTheFirstWasTapped() {
        val app = RuntimeEnvironment.getApplication()
        listOf("A new coupon is waiting", "Your voucher expires soon").forEach {
            C2DMReceiver().onReceive(app, Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("alert", it))
        }
        val posted = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
        assertEquals(2, posted.size)
        posted.forEach { it.contentIntent.send() }
        repeat(2) { assertEquals(QbonActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className) }
    }

    /** A registration the push service could not take yet is asked for again when its retry alarm goes off. */
    @Test
    fun aRegistrationTheServiceCouldNotTakeIsAskedForAgainByItsAlarm() {
        val app = RuntimeEnvironment.getApplication()
        C2DMReceiver().onReceive(app, Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("error", "SERVICE_NOT_AVAILABLE"))
        shadowOf(app.getSystemService(AlarmManager::class.java)).nextScheduledAlarm!!.operation!!.send()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("com.google.android.c2dm.intent.REGISTER", shadowOf(app).nextStartedService.action)
    }
}
