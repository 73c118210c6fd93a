package io.privonor.sdk.studio

import android.app.Activity
import android.app.AppOpsManager
import android.content.Intent
import android.os.Looper
import android.os.Process
import android.provider.Settings
import androidx.startup.InitializationProvider
import io.privonor.core.net.SdkState
import io.privonor.core.net.ServiceLocator
import io.privonor.sdk.PlaytimeException
import io.privonor.sdk.PlaytimeNotInitializedException
import io.privonor.sdk.PlaytimeOptions
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StubServer
import java.io.File
import testsupport.waitFor

/**
 * The studio's campaign actions as a host app calls them on PlaytimeStudio, after the SDK's start
 * (androidx.startup's provider) against stubs/server, on the campaigns getCampaigns fetched there.
 */
@RunWith(RobolectricTestRunner::class)
class PlaytimeStudioActionsTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() {
            StubServer.start()
        }
    }

    private lateinit var activity: Activity
    private val config get() = ServiceLocator.configStore.value

    /** What a listener was told, in order: "opened", "finished", the error's message, or the response. */
    private open class Told {
        val said = mutableListOf<Any>()

        fun await(): List<Any> {
            val deadline = System.currentTimeMillis() + 15_000
            while (said.isEmpty() && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
            return said
        }
    }

    /** The listeners whose error may be null. */
    private class Page : Told(), PlaytimeDeeplinkListener, PlaytimeOpenStoreListener {
        override fun onOpened() { said += "opened" }
        override fun onFinished() { said += "finished" }
        override fun onAlreadyClicking() { said += "already clicking" }
        override fun onError(error: PlaytimeResponseError?) { said += error!!.error.message!! }
    }

    private class Heard : Told(), PlaytimeOpenInstalledCampaignListener, PlaytimeExecuteEngagementListener,
        PlaytimePermissionsListener, PlaytimeCampaignsListener {
        override fun onOpened() { said += "opened" }
        override fun onFinished() { said += "finished" }
        override fun onError(error: PlaytimeResponseError) { said += error.error.message!! }
        override fun onReceived(response: PlaytimePermissionsResponse) { said += response.permissions }
        override fun onReceived(response: PlaytimeCampaignsResponse) { said.add(response.campaigns) }
    }

    @Before
    fun startTheSdk() {
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.pelvotec.androidx-startup")
        waitFor { SdkState.initialized.get() }
        // The user has accepted the terms, and the offerwall's bundle is on the device.
        config.setPermissionsGranted()
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val bundle = File(activity.filesDir, "privonor/ow").apply { mkdirs() }
        File(bundle, "index.html").writeText("<html><body>offers</body></html>")
    }

    @After
    fun giveTheTermsBack() {
        config.setPermissionsGranted()
    }

    private fun campaigns(): Map<String, PlaytimeCampaign> {
        val told = Heard()
        PlaytimeStudio.getCampaigns(activity, PlaytimeOptions().apply { userId = "host-user-1"; sdk = "host-app-sdk-hash" }, told)
        @Suppress("UNCHECKED_CAST")
        return (told.await().single() as List<PlaytimeCampaign>).associateBy { it.appName }
    }

    private fun started(): Intent? = shadowOf(activity).nextStartedActivity

    @Test
    fun aCampaignsViewIsExecutedAndAnEngagedClickNeedsTheServersConsent() {
        val tower = campaigns().getValue("Tower Climb")

        val viewed = Heard()
        PlaytimeStudio.executeEngagement(activity, tower, PlaytimeEngagementType.DEFAULT, viewed)
        assertEquals(listOf("finished"), viewed.await())
        assertNotNull(ServiceLocator.campaignRepository.value.getViewExecutionTime(tower.appID))
        val deadline = System.currentTimeMillis() + 15_000
        fun events() = StubServer.start().state["privonor.events"] as List<*>? ?: emptyList<Any>()
        while (!events().contains("view_tracking_method_triggered") && System.currentTimeMillis() < deadline) Thread.sleep(50)
        assertTrue(events().contains("view_tracking_method_triggered"))

        // The server's settings don't allow engaged clicks.
        val engaged = Heard()
        PlaytimeStudio.executeEngagement(activity, tower, PlaytimeEngagementType.ENGAGED, engaged)
        assertEquals(listOf(PlaytimeStudioException.Errors.ENGAGED_CLICKS_NOT_ALLOWED.message), engaged.await())

        // A campaign the last fetch did not return has no partner app to engage.
        val unknown = Heard()
        PlaytimeStudio.executeEngagement(activity, tower.copy(appID = "com.example.unknown"), PlaytimeEngagementType.DEFAULT, unknown)
        assertEquals(listOf(PlaytimeStudioException.Errors.MISSING_CAMPAIGN_UUID.message), unknown.await())
    }

    @Test
    fun openInStoreOpensTheCampaignsClickLinkUnlessItIsInstalled() {
        val campaigns = campaigns()

        val told = Page()
        PlaytimeStudio.openInStore(activity, campaigns.getValue("Solitaire Sky"), told)
        assertEquals(listOf("finished"), told.await())
        val link = started()!!
        assertEquals(Intent.ACTION_VIEW, link.action)
        assertTrue(link.dataString, link.dataString!!.startsWith("https://example.com/click/solitairesky"))

        val installed = Page()
        PlaytimeStudio.openInStore(activity, campaigns.getValue("Garden Rush"), installed)
        assertEquals(listOf(PlaytimeStudioException.Errors.CAMPAIGN_ALREADY_INSTALLED.message), installed.await())
        assertNull(started())
    }

    @Test
    fun openInstalledCampaignOpensTheInstalledCampaignsLinkAndRefusesAnother() {
        val installed = Heard()
        PlaytimeStudio.getInstalledCampaigns(activity, PlaytimeOptions().apply { userId = "host-user-1"; sdk = "host-app-sdk-hash" }, installed)
        @Suppress("UNCHECKED_CAST")
        val garden = (installed.await().single() as List<PlaytimeCampaign>).single()

        val told = Heard()
        PlaytimeStudio.openInstalledCampaign(activity, garden, told)
        assertEquals(listOf("opened"), told.await())
        assertEquals("https://example.com/click/gardenrush", started()!!.dataString)

        val notInstalled = Heard()
        PlaytimeStudio.openInstalledCampaign(activity, campaigns().getValue("Tower Climb"), notInstalled)
        assertEquals(listOf(PlaytimeStudioException.Errors.CAMPAIGN_NOT_INSTALLED.message), notInstalled.await())
    }

    @Test
    fun theOffersPagesOpenInTheOfferwallOnlyWithTheTermsGiven() {
        val tower = campaigns().getValue("Tower Climb")

        val details = Page()
        PlaytimeStudio.showAppDetails(activity, tower, details)
        assertEquals(listOf("opened"), details.await())
        assertEquals("details/campaign/com.example.towerclimb", started()!!.getStringExtra("bundle_path"))

        val byToken = Page()
        PlaytimeStudio.showAppDetails(activity, "tok-tower", "com.example.towerclimb", byToken)
        assertEquals(listOf("opened"), byToken.await())
        val page = started()!!
        assertEquals("details/campaign/com.example.towerclimb", page.getStringExtra("bundle_path"))
        assertEquals("tok-tower", (page.getSerializableExtra("bundle_query_map") as Map<*, *>)["token"])

        val installedApps = Page()
        PlaytimeStudio.showInstalledApps(activity, installedApps)
        assertEquals(listOf("opened"), installedApps.await())
        val offerwall = started()!!
        assertEquals("offerwall", offerwall.getStringExtra("bundle_path"))
        assertEquals("true", (offerwall.getSerializableExtra("bundle_query_map") as Map<*, *>)["to_my_campaigns"])

        // Without the terms no page opens, and each listener hears why, once.
        config.put("i", false)
        val refused = listOf(Page(), Page(), Page())
        PlaytimeStudio.showAppDetails(activity, tower, refused[0])
        PlaytimeStudio.showAppDetails(activity, "tok-tower", "com.example.towerclimb", refused[1])
        PlaytimeStudio.showInstalledApps(activity, refused[2])
        refused.forEach { assertEquals(listOf(PlaytimeException.Errors.TOS_NOT_GIVEN.message), it.await()) }
        assertNull(started())
    }

    @Test
    fun openChatbotOpensTheUsersChatbotPageInTheBrowser() {
        val told = Page()
        PlaytimeStudio.openChatbot(activity, null, told)
        assertEquals(listOf("opened"), told.await())
        val page = started()!!
        assertEquals(Intent.ACTION_VIEW, page.action)
        assertTrue(page.dataString, page.data!!.path!!.endsWith("/legal/cb/index.html"))
        assertEquals(config.getValue("f", String::class.java, null), page.data!!.getQueryParameter("userUUID"))
    }

    @Test
    fun openChatbotHandsTheHostsUserIdOnWhole() {
        val hosts = config.storage.get("g")
        config.put("g", "jane+offers@example.com")
        val told = Page()
        PlaytimeStudio.openChatbot(activity, null, told)
        told.await()
        assertEquals("jane+offers@example.com", started()!!.data!!.getQueryParameter("user_id"))
        if (hosts == null) config.storage.remove("g") else config.put("g", hosts)
    }

    @Test
    fun thePermissionsAreTheTermsAndUsageAccessWhichThePromptAsksFor() {
        val appOps = shadowOf(activity.getSystemService(AppOpsManager::class.java))
        appOps.setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), activity.packageName, AppOpsManager.MODE_IGNORED)
        val told = Heard()
        PlaytimeStudio.getPermissions(activity, told)
        assertEquals(listOf(PlaytimePermissions(true, false)), told.await())

        // Without usage access the prompt opens the system's usage access settings.
        PlaytimeStudio.showPermissionsPrompt(activity, Heard())
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, started()!!.action)

        // With it, the listener is told the permissions at once.
        appOps.setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), activity.packageName, AppOpsManager.MODE_ALLOWED)
        val granted = Heard()
        PlaytimeStudio.showPermissionsPrompt(activity, granted)
        assertEquals(listOf(PlaytimePermissions(true, true)), granted.await())
    }

    @Test
    fun nothingRunsBeforeTheSdksStart() {
        SdkState.initialized.set(false)
        try {
            val told = Heard()
            PlaytimeStudio.getPermissions(activity, told)
            assertEquals(listOf(PlaytimeNotInitializedException.Errors.SDK_NOT_INITIALIZED.message), told.await())
        } finally {
            SdkState.initialized.set(true)
        }
    }
}
