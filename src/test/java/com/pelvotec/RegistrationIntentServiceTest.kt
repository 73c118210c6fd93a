package com.pelvotec

import android.content.Context
import android.os.Looper
import app.account.AccountStore
import app.auth.UserData
import app.config.SessionState
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging
import com.pelvotec.ui.MainActivity
import notification.NotificationHubClient
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.util.ReflectionHelpers.ClassParameter
import server.TestMembers
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Push token registration: the main screen's start hands the device's messaging token to the notification hub
 * under the stored members' tags. The device (Play services present, FCM's token) and the hub are shadowed; the
 * shadows are set for every test in robolectric.properties (one sandbox, one stand-in server), and Play services
 * count as present only while [playServices] is on.
 */
@RunWith(RobolectricTestRunner::class)
class RegistrationIntentServiceTest {

    @Implements(GoogleApiAvailability::class)
    class PlayServices {
        @RealObject
        lateinit var real: GoogleApiAvailability

        @Implementation
        fun isGooglePlayServicesAvailable(context: Context): Int =
            if (playServices) ConnectionResult.SUCCESS
            else Shadow.directlyOn(real, GoogleApiAvailability::class.java, "isGooglePlayServicesAvailable", ClassParameter.from(Context::class.java, context))
    }

    @Implements(FirebaseMessaging::class)
    class Messaging {
        @Implementation
        fun getToken(): Task<String> = Tasks.forResult(TOKEN)

        companion object {
            @JvmStatic
            @Implementation
            fun getInstance(): FirebaseMessaging = Shadow.newInstanceOf(FirebaseMessaging::class.java)
        }
    }

    @Implements(NotificationHubClient::class)
    class Hub {
        @Implementation
        fun register(token: String?, vararg tags: String?) {
            registered.add(listOf(token) + tags)
        }
    }

    companion object {
        const val TOKEN = "fcm-token-1"
        val registered = CopyOnWriteArrayList<List<String?>>()

        @Volatile
        var playServices = false
    }

    @Before
    fun playServicesPresent() {
        playServices = true
    }

    @After
    fun signOut() {
        AccountStore.saveAccounts(emptyList())
        SessionState.userId = 0
        SessionState.accessToken = ""
        AppProperty.accessToken = ""
        registered.clear()
        playServices = false
    }

    /** Runs [service] as the system runs a started service, and waits until its registration has stored the token. */
    private fun run(service: android.content.Intent): RegistrationIntentService {
        val started = Robolectric.buildService(RegistrationIntentService::class.java, service).create().startCommand(0, 1).get()
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (started.token != null && (SessionState.userId == 0L || registered.isNotEmpty())) return started
            Thread.sleep(20)
        }
        return started
    }

    /** The main screen's start registers the messaging token under each stored member's uid and sid (a member with no sid adds its uid alone). */
    @Test
    fun theMainScreensStartRegistersTheTokenUnderTheStoredMembersTags() {
        TestMembers.signIn()
        SessionState.userId = 1001L
        AccountStore.saveAccounts(listOf(UserData(1001L, "0912345678", "S1001", "rt-1001"), UserData(1002L, "0922333444", "", "rt-1002")))
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val app = RuntimeEnvironment.getApplication()
        val start = generateSequence { shadowOf(app).nextStartedService }
            .first { it.component?.className == RegistrationIntentService::class.java.name }

        val service = run(start)
        assertEquals(TOKEN, service.token)
        assertEquals(listOf(listOf(TOKEN, "1001", "sid-S1001", "1002")), registered)
    }

    /** With no member signed in (uid 0) the token is kept but nothing is registered with the hub. */
    @Test
    fun signedOutTheTokenIsKeptAndNothingRegistered() {
        SessionState.userId = 0
        val service = run(android.content.Intent(RuntimeEnvironment.getApplication(), RegistrationIntentService::class.java))
        Thread.sleep(200)
        assertEquals(TOKEN, service.token)
        assertEquals(emptyList<List<String?>>(), registered)
    }
}
