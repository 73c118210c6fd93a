package io.privonor.sdk.studio

import android.os.Looper
import androidx.startup.InitializationProvider
import io.privonor.core.net.SdkState
import io.privonor.core.net.ServiceLocator
import io.privonor.sdk.PlaytimeOptions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StubServer
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import testsupport.waitFor

/** The studio's campaign fetches, called the way a host app calls them, against stubs/server. */
@RunWith(RobolectricTestRunner::class)
class PlaytimeStudioCampaignFetchTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() {
            StubServer.start()
        }
    }

    /** A host app's listener: what it was given, once it was given something. */
    private class Received : PlaytimeCampaignsListener {
        private val done = CountDownLatch(1)
        var campaigns: List<PlaytimeCampaign>? = null
        var error: Exception? = null

        override fun onReceived(response: PlaytimeCampaignsResponse) {
            campaigns = response.campaigns
            done.countDown()
        }

        override fun onError(error: PlaytimeResponseError) {
            this.error = error.error
            done.countDown()
        }

        fun await(): Received {
            val deadline = System.currentTimeMillis() + 15_000
            while (!done.await(50, TimeUnit.MILLISECONDS) && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
            }
            assertEquals("no answer", 0, done.count)
            return this
        }
    }

    private val context get() = RuntimeEnvironment.getApplication()
    private val options get() = PlaytimeOptions().apply { userId = "host-user-7"; sdk = "host-app-sdk-hash" }

    @Before
    fun startApp() {
        // The app's start runs the SDK's auto init at its backend, whose answer grants the studio integration.
        if (!SdkState.initialized.get()) {
            Robolectric.setupContentProvider(InitializationProvider::class.java, "com.pelvotec.androidx-startup")
            waitFor { SdkState.initialized.get() }
        }
    }

    @Test
    fun installedCampaignsAreTheOnesOnTheDevice() {
        val received = Received().also { PlaytimeStudio.getInstalledCampaigns(context, options, it) }.await()

        assertNull(received.error)
        val campaign = received.campaigns!!.single()
        assertEquals("com.example.gardenrush", campaign.appID)
        assertEquals("Garden Rush", campaign.appName)
        assertNotNull(campaign.installedAt)
    }

    @Test
    fun campaignsOfTokensAreTheOnesTheTokensName() {
        val received = Received().also {
            PlaytimeStudio.getCampaigns(context, listOf("tok-solitaire", "tok-tower"), options, it)
        }.await()

        assertNull(received.error)
        assertEquals(listOf("com.example.towerclimb", "com.example.solitairesky"), received.campaigns!!.map { it.appID })
    }

    @Test
    fun withoutTheStudioGrantNothingIsFetched() {
        val config = ServiceLocator.configStore.value
        config.put("PlaytimeStudioIntegration", false)
        try {
            val received = Received().also { PlaytimeStudio.getInstalledCampaigns(context, options, it) }.await()
            assertEquals(PlaytimeStudioException.Errors.DISABLED_STUDIO_INTEGRATION.message, received.error!!.message)
        } finally {
            config.put("PlaytimeStudioIntegration", true)
        }
    }

    @Test
    fun aCallWithoutUserOrTokensIsRefusedBeforeAnyRequest() {
        val noUser = Received().also { PlaytimeStudio.getCampaigns(context, listOf("tok-tower"), PlaytimeOptions(), it) }.await()
        assertEquals(PlaytimeStudioException.Errors.MISSING_USER_UUID.message, noUser.error!!.message)

        val noTokens = Received().also { PlaytimeStudio.getCampaigns(context, emptyList(), options, it) }.await()
        assertEquals(PlaytimeStudioException.Errors.MISSING_TOKEN.message, noTokens.error!!.message)
    }

    @Test
    fun aServerErrorReachesTheListener() {
        val server = StubServer.start()
        server.state["privonor.campaigns.status"] = 500
        try {
            val received = Received().also { PlaytimeStudio.getInstalledCampaigns(context, options, it) }.await()
            assertNull(received.campaigns)
            assertNotNull(received.error)
        } finally {
            server.state.remove("privonor.campaigns.status")
        }
    }
}
