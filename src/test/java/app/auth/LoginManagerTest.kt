package app.auth

import android.app.Activity
import android.content.Intent
import android.os.Looper
import app.analytics.TestAndroidKeyStore
import app.config.SessionState
import com.google.gson.JsonObject
import com.pelvotec.App
import com.pelvotec.AppProperty
import com.pelvotec.ui.splash.SplashActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class LoginManagerTest {

    /**
     * A start with a stored, expired session: the splash has LoginManager refresh the tokens at the token
     * endpoint before it hands on; the session then holds the new tokens and the old refresh token is spent.
     */
    @Suppress("UNCHECKED_CAST")
    @Test
    fun startRefreshesAnExpiredSessionsTokens() {
        val server = StubServer.start()
        TestAndroidKeyStore.install()
        val refresh = (server.state["accounts.byRefreshToken"] as Map<String, JsonObject>?)?.entries
            ?.first { it.value.get("userId").asInt == 1001 }?.key ?: "rt-1001"
        App.instance.writeByPrivateKey("rt", refresh)
        App.instance.writeByPrivateKey("rtts", 1L)

        assertNotNull("the splash did not hand on", handOn())

        val issued = server.state["accounts.byAccessToken"] as Map<String, JsonObject>
        assertEquals(1001, issued[SessionState.accessToken]?.get("userId")?.asInt)
        assertNotEquals(refresh, SessionState.refreshToken)
        assertEquals(SessionState.accessToken, AppProperty.accessToken)
    }

    /** A stored refresh token the token endpoint refuses: the start still hands on, and the stored session is left as it was. */
    @Test
    fun startWithARefusedRefreshTokenKeepsTheStoredSession() {
        val server = StubServer.start()
        TestAndroidKeyStore.install()
        App.instance.writeByPrivateKey("at", "at-stale")
        App.instance.writeByPrivateKey("rt", "rt-revoked")
        App.instance.writeByPrivateKey("rtts", 1L)
        @Suppress("UNCHECKED_CAST")
        val issued = { (server.state["accounts.byAccessToken"] as Map<String, JsonObject>?)?.size ?: 0 }
        val before = issued()

        assertNotNull("the splash did not hand on", handOn())
        assertEquals("rt-revoked", SessionState.refreshToken)
        assertEquals("at-stale", SessionState.accessToken)
        assertEquals(before, issued())
    }

    /** Starts the launcher screen and waits for it to hand on to the next one. */
    private fun handOn(): Intent? {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        var next: Intent? = null
        val deadline = System.currentTimeMillis() + 30_000
        while (next == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            next = shadowOf(splash as Activity).nextStartedActivity ?: run { Thread.sleep(50); null }
        }
        return next
    }

    @After
    fun signOut() = LoginManager.logout(false)
}
