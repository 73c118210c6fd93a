package io.privonor.sdk.studio

import android.os.Looper
import android.util.Log
import androidx.startup.InitializationProvider
import io.privonor.core.net.SdkState
import io.privonor.core.net.ServiceLocator
import io.privonor.sdk.PlaytimeOptions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import server.StubServer
import java.util.concurrent.atomic.AtomicReference

/**
 * PlaytimeStudio called the way a host app calls it (README's example, with the SDK hash the backend gave the host): the app's start has run the
 * SDK's auto init at its backend (stubs/server PrivonorEndpoints), whose answer grants the studio
 * integration; the campaigns come from PrivonorCampaignEndpoints.
 */
@RunWith(RobolectricTestRunner::class)
class PlaytimeStudioTest {

    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun startTheApp() {
        StubServer.start()
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.pelvotec.androidx-startup")
        waitFor { SdkState.initialized.get() }
    }

    /** README's host-app example, run as written: it logs the campaigns of the host's user. */
    @Test
    fun readmesHostAppExampleGetsTheCampaignsOfItsUser() {
        val options = PlaytimeOptions().apply { userId = "host-user-1"; sdk = "host-app-sdk-hash" }
        PlaytimeStudio.getCampaigns(context, options, object : PlaytimeCampaignsListener {
            override fun onReceived(response: PlaytimeCampaignsResponse) {
                response.campaigns.forEach { Log.i("host", "${it.appName}: ${it.appDescription}") }
            }
            override fun onError(error: PlaytimeResponseError) {
                Log.w("host", "no campaigns", error.error)
            }
        })

        waitFor { ShadowLog.getLogsForTag("host").let { logs -> logs.size == CAMPAIGNS.size || logs.any { it.type == Log.WARN } } }
        assertEquals(CAMPAIGNS, ShadowLog.getLogsForTag("host").map { it.msg.substringBefore(": ") })
    }

    @Test
    fun theStudioGateAndTheUserIdDecideBeforeAnyFetch() {
        // Without a user id nothing is fetched.
        val noUser = getCampaigns(PlaytimeOptions()) as PlaytimeResponseError
        assertEquals(PlaytimeStudioException.Errors.MISSING_USER_UUID.message, noUser.error.message)
        // An integration the backend did not grant turns every studio call down.
        val store = ServiceLocator.configStore.value
        store.put("PlaytimeStudioIntegration", false)
        try {
            val disabled = getCampaigns(PlaytimeOptions().apply { userId = "host-user-1" }) as PlaytimeResponseError
            assertEquals(PlaytimeStudioException.Errors.DISABLED_STUDIO_INTEGRATION.message, disabled.error.message)
        } finally {
            store.put("PlaytimeStudioIntegration", true)
        }
    }

    private fun getCampaigns(options: PlaytimeOptions): Any {
        val answer = AtomicReference<Any>()
        PlaytimeStudio.getCampaigns(context, options, object : PlaytimeCampaignsListener {
            override fun onReceived(response: PlaytimeCampaignsResponse) = answer.set(response)
            override fun onError(error: PlaytimeResponseError) = answer.set(error)
        })
        waitFor { answer.get() != null }
        return answer.get()
    }

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertTrue(condition())
    }

    companion object {
        val CAMPAIGNS = listOf("Garden Rush", "Tower Climb", "Solitaire Sky")
    }
}
