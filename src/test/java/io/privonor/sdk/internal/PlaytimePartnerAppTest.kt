package io.privonor.sdk.internal

import android.content.Intent
import io.privonor.core.net.AppDataStore
import io.privonor.core.net.ServiceLocator
import io.privonor.sdk.studio.PlaytimeCampaign
import io.privonor.sdk.studio.PlaytimeCampaignMapper
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class PlaytimePartnerAppTest {

    /** The stand-in server runs before the SDK's services start: they keep the backend's address they first read. */
    @Before
    fun startTheServer() {
        StubServer.start()
    }

    private val campaign = """{"CampaignUUID": "c-41", "PackageName": "com.example.partnergame", "AppName": "Partner Game",
        "Description": "Play and earn", "IconURL": "https://cdn.example/icon.png", "ClickURL": "https://track.example/click?c=41",
        "InstalledAt": "2026-12-01T10:00:00.000Z", "Status": "installed",
        "RewardConfig": [{"Level": 1, "Seconds": 300, "Value": 10, "Currency": "coins"}, {"Level": 2, "Seconds": 900, "Value": 25, "Currency": "coins"}],
        "SequentialEvents": {"TotalCoinsPossible": 70, "Events": [{"Name": "level-5", "Description": "Reach level 5", "Coins": 50, "TimedCoins": 20, "TimedCoinsDuration": 24}]},
        "TimedRewardMultiplierConfig": {"IsPlaytimeWithMultiplier": true, "Events": [{"EventName": "weekend", "Multiplier": 150, "Status": "Active"}]}}"""

    private class Listener : PlaytimePartnerApp.ClickListener {
        val calls = ArrayList<String>()
        override fun onAlreadyClicking() { calls.add("already") }
        override fun onError(exception: Exception?) { calls.add("error: " + exception?.message) }
        override fun onFinished() { calls.add("finished") }
    }

    @Test
    fun aServerCampaignBecomesTheStudiosCampaignWithItsRewardsAndBoost() {
        val studio = PlaytimeCampaignMapper.constructCampaignFrom(InstallAppsParser.parse(JSONObject(campaign)))

        assertEquals("com.example.partnergame", studio.appID)
        assertEquals(PlaytimeCampaign.PlaytimeCampaignStatus.INSTALLED, studio.status)
        // The server's absent position and rewarding expiry (-1) are no values, not -1.
        assertNull(studio.featuredPosition)
        assertNull(studio.rewardingExpiresAfter)
        val levels = studio.eventConfig!!.timeBasedActions
        assertEquals(listOf(1 to 10, 2 to 25), levels.map { it.level to it.amount })
        assertEquals(900, levels[1].playDuration)
        // The sequential action's boost lasts its 24 hours from the install.
        val action = studio.eventConfig!!.sequentialActions.single()
        assertEquals("sequential", action.taskType)
        assertEquals("2026-12-02T10:00:00.000Z", action.boosterExpiresAt)
        assertEquals(70, studio.eventConfig!!.totalSequentialCoins)
        // The legacy "Multiplier" key gives the factor when no percentage is sent.
        assertEquals(150, studio.eventConfig!!.multipliersActions.single().multiplierFactorPercentage)
        assertEquals("Active", studio.eventConfig!!.multipliersActions.single().status)
        // No image, video nor promotion was sent: none is made.
        assertNull(studio.image)
        assertNull(studio.promotion)
    }

    @Test
    fun aCampaignsMultipliersAreLeftOutUnlessPlaytimeWithMultiplierIsOn() {
        val json = JSONObject(campaign)
        json.getJSONObject("TimedRewardMultiplierConfig").put("IsPlaytimeWithMultiplier", false)
        json.put("Status", "something new")

        val studio = PlaytimeCampaignMapper.constructCampaignFrom(InstallAppsParser.parse(json))

        assertTrue(studio.eventConfig!!.multipliersActions.isEmpty())
        assertEquals(PlaytimeCampaign.PlaytimeCampaignStatus.AVAIlABLE, studio.status)
    }

    @Test
    fun anEngagementClickStoresTheClickAndOpensTheClickLinkAsEngaged() {
        val app = RuntimeEnvironment.getApplication()
        ServiceLocator.initialize(app)
        val config = ServiceLocator.configStore.value
        config.put("config_UseEngagedClicks", true)
        // No host attribution stored (another test class may have saved some in this JVM).
        config.storage.removeKeys("ah", "ai", "auspc", "auspe", "aop", "promotion-tag")
        try {
            val partnerApp = InstallAppsParser.parse(JSONObject(campaign))
            val listener = Listener()

            partnerApp.executeEngagementClick(app, listener)

            assertEquals(listOf("finished"), listener.calls)
            val opened = shadowOf(app).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, opened.action)
            assertEquals("https://track.example/click?c=41&campaign_engagement_type=engaged_click", opened.dataString)
            // The click is kept on the partner app's record, so that its install is matched to the campaign.
            val store = AppDataStore.getInstance(app)
            val deadline = System.currentTimeMillis() + 10_000
            while (store.getPartnerApp("com.example.partnergame")?.campaignUuid != "c-41" && System.currentTimeMillis() < deadline) Thread.sleep(20)
            assertTrue(store.getPartnerApp("com.example.partnergame")!!.installClicked > 0)
        } finally {
            config.put("config_UseEngagedClicks", false)
        }
    }

    @Test
    fun anEngagementClickIsRefusedOnAStaleListAndSkippedWhenEngagedClicksAreOff() {
        val app = RuntimeEnvironment.getApplication()
        ServiceLocator.initialize(app)
        val config = ServiceLocator.configStore.value
        config.put("config_UseEngagedClicks", true)
        try {
            val stale = InstallAppsParser.parse(JSONObject(campaign))
            stale.campaignsLoadedAt = System.currentTimeMillis() - 1_200_001L
            val listener = Listener()
            stale.executeEngagementClick(app, listener)
            assertEquals(listOf("error: Could not execute engagement click for com.example.partnergame because the campaign list is stale."), listener.calls)

            config.put("config_UseEngagedClicks", false)
            val off = Listener()
            InstallAppsParser.parse(JSONObject(campaign)).executeEngagementClick(app, off)
            assertTrue(off.calls.isEmpty())
            assertNull(shadowOf(app).nextStartedActivity)
        } finally {
            config.put("config_UseEngagedClicks", false)
        }
    }

    @Test
    fun aCampaignViewedOnceCanBeViewedAgain() {
        val app = RuntimeEnvironment.getApplication()
        val partnerApp = InstallAppsParser.parse(JSONObject(campaign))
        val calls = ArrayList<String>()
        val listener = object : PlaytimePartnerApp.ViewListener {
            override fun onAlreadyViewing() { calls.add("already") }
            override fun onError() { calls.add("error") }
            override fun onFinished() { calls.add("finished") }
        }

        partnerApp.executeView(app, null, listener)
        partnerApp.executeView(app, null, listener)

        assertEquals(listOf("finished", "finished"), calls)
    }

    @Test
    fun aDetailClickOpensTheInstalledCampaignsPageOfTheOfferwall() {
        val app = RuntimeEnvironment.getApplication()
        ServiceLocator.initialize(app)
        val listener = Listener()

        InstallAppsParser.parse(JSONObject(campaign)).executeShowCampaignDetailClick(app, listener)

        assertEquals(listOf("finished"), listener.calls)
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(PrivonorActivity::class.java.name, opened.component!!.className)
        assertEquals("details/installed-campaign/com.example.partnergame", opened.getStringExtra("bundle_path"))
    }
}
