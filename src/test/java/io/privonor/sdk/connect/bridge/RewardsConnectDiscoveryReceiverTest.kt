package io.privonor.sdk.connect.bridge

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import androidx.startup.InitializationProvider
import io.privonor.core.net.ServiceLocator
import io.privonor.utils.days
import io.privonor.utils.hours
import io.privonor.utils.now
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class RewardsConnectDiscoveryReceiverTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() {
            StubServer.start()
        }
    }

    /** Sends another app's DISCOVER broadcast; the answer's result code and extras. */
    private fun discover(packageName: String?): Pair<Int, Bundle> {
        val intent = Intent(RewardsConnectDiscoveryReceiver.ACTION).setPackage("com.pelvotec").putExtra("NONCE", "nonce-7")
        packageName?.let { intent.putExtra("PACKAGE_NAME", it) }
        var answer: Pair<Int, Bundle>? = null
        RuntimeEnvironment.getApplication().sendOrderedBroadcast(intent, null, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                answer = resultCode to getResultExtras(true)
            }
        }, null, 0, null, null)
        shadowOf(Looper.getMainLooper()).idle()
        return answer!!
    }

    @Test
    fun discoveryAnswersWithThePackagesRecentClickOnly() {
        // The SDK starts with the app (androidx.startup's provider).
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.pelvotec.androidx-startup")
        // The clicks the SDK keeps (storage "rcc"): one an hour old, one three days old.
        val recent = now() - hours(1)
        val clicks = mapOf("com.example.game" to ApplicationClickInfo(recent), "com.example.old" to ApplicationClickInfo(now() - days(3)))
        ServiceLocator.getStorage().setObjectMap("rcc", clicks, ApplicationClickInfo::class.java)
        // The SDK's click cache read "rcc" when it was made (earlier in this JVM when the offerwall registered a click).
        ServiceLocator.clickInfoCache.value.cache = clicks

        val (code, extras) = discover("com.example.game")
        assertEquals(Activity.RESULT_OK, code)
        assertEquals("nonce-7", extras.getString("NONCE"))
        assertTrue(extras.getBoolean("C"))
        assertEquals(recent.toMillis(), extras.getLong("CTM"))

        val (_, old) = discover("com.example.old")
        assertFalse(old.getBoolean("C", true))
        assertFalse(old.containsKey("CTM"))

        val (noCode, none) = discover(null)
        assertEquals("NO_PACKAGE_NAME_EXTRA", none.getString("ERROR"))
        assertEquals("nonce-7", none.getString("NONCE"))
        assertTrue(noCode != Activity.RESULT_OK)
    }
}
