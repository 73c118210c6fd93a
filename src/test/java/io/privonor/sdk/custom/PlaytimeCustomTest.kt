package io.privonor.sdk.custom

import android.app.Activity
import android.app.AppOpsManager
import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.Context
import android.os.Looper
import android.os.Process
import android.provider.Settings
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.startup.InitializationProvider
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.google.gson.JsonArray
import io.privonor.core.net.ApiException
import io.privonor.core.net.AppActivityTracker
import io.privonor.core.net.AppDataStore
import io.privonor.core.net.CampaignRecord
import io.privonor.core.net.SdkState
import io.privonor.core.net.ServiceLocator
import io.privonor.sdk.PlaytimeInitialisationListener
import io.privonor.sdk.PlaytimeNotInitializedException
import io.privonor.sdk.PlaytimeOptions
import io.privonor.sdk.PlaytimeParams
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StubServer
import testsupport.waitFor

/** The custom integration, called as a host app calls it once the SDK has started with the app. */
@RunWith(RobolectricTestRunner::class)
class PlaytimeCustomTest {

    private val server = StubServer.start()

    private fun hostOptions() = PlaytimeOptions().apply { sdk = "host-app-sdk-hash" }

    /**
     * The app's start runs the SDK's initializer (androidx.startup's provider); the host app's first call,
     * partner apps with its options, gives the SDK its hash. The SDK then has a user at the backend.
     */
    private fun startedSdk(): Context {
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.pelvotec.androidx-startup")
        waitFor { SdkState.initialized.get() }
        if (ServiceLocator.configStore.value.sdkHash == null) {
            campaigns { PlaytimeCustom.requestPartnerApps(ServiceLocator.getAppContext(), null, hostOptions(), it) }.result()
        }
        return ServiceLocator.getAppContext()
    }

    private fun <T> CompletableFuture<T>.result(): T {
        val deadline = System.currentTimeMillis() + 15_000
        while (!isDone && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return get(1, TimeUnit.SECONDS)
    }

    private fun payout(context: Context): CompletableFuture<Int> = CompletableFuture<Int>().also { done ->
        PlaytimeCustom.doPayout(context, object : PlaytimePayoutListener {
            override fun onPayoutExecuted(coins: Int) { done.complete(coins) }
            override fun onPayoutError(error: PlaytimePayoutError) { done.completeExceptionally(error.exception) }
        })
    }

    private fun rewards(context: Context): CompletableFuture<PlaytimeRewardResponse> = CompletableFuture<PlaytimeRewardResponse>().also { done ->
        PlaytimeCustom.requestRewards(context, object : PlaytimeRewardListener {
            override fun onUserReceivesReward(response: PlaytimeRewardResponse) { done.complete(response) }
            override fun onUserReceivesRewardError(error: PlaytimeRewardResponseError) { done.completeExceptionally(error.exception) }
        })
    }

    private fun campaigns(request: (PlaytimeCampaignListener) -> Unit): CompletableFuture<PlaytimeCampaignResponse?> =
        CompletableFuture<PlaytimeCampaignResponse?>().also { done ->
            request(object : PlaytimeCampaignListener {
                override fun onCampaignsReceived(response: PlaytimeCampaignResponse?) { done.complete(response) }
                override fun onCampaignsReceivedError(campaignError: PlaytimeCampaignResponseError?) { done.completeExceptionally(campaignError!!.exception) }
            })
        }

    private fun initListener(done: CompletableFuture<Unit>) = object : PlaytimeInitialisationListener {
        override fun onInitialisationFinished() { done.complete(Unit) }
        override fun onInitialisationError(exception: Exception) { done.completeExceptionally(exception) }
    }

    private fun failure(future: CompletableFuture<*>): Throwable =
        try { future.result(); throw AssertionError("no error") } catch (e: java.util.concurrent.ExecutionException) { e.cause!! }

    @After
    fun cleanUp() {
        server.state.remove("privonor.custom.status")
        server.state.remove("privonor.custom.wallets")
        server.state.remove("privonor.integrations.off")
        if (SdkState.initialized.get()) ServiceLocator.configStore.value.put("m", 0)
    }

    @Test
    fun partnerAppsAreTheUsersCampaignsShownInTheHostsLayoutAndTheInstalledOnesTheDevices() {
        val context = startedSdk()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val container = FrameLayout(activity).also { activity.setContentView(it) }

        val all = campaigns { PlaytimeCustom.requestPartnerApps(context, container, hostOptions(), it) }.result()!!
        assertEquals(listOf("com.example.gardenrush", "com.example.towerclimb", "com.example.solitairesky"), all.partnerApps.map { it.packageName })
        // The user's auto-click links open inside the host's layout.
        val deadline = System.currentTimeMillis() + 10_000
        while (container.childCount == 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val url = shadowOf(container.getChildAt(0) as WebView).lastLoadedUrl
        assertTrue(url, url.startsWith(server.address() + "privonor/click/summer-campaign"))

        val installed = campaigns { PlaytimeCustom.requestInstalledPartnerApps(context, it) }.result()!!
        assertEquals(listOf("com.example.gardenrush"), installed.partnerApps.map { it.packageName })
    }

    /**
     * A member switches between two partner apps across the usage worker's runs: the app left is counted up to the
     * switch, sent with the host's SDK hash and kept by the backend, whose total becomes the app's counted usage.
     */
    @Test
    fun switchingBetweenPartnerAppsAcrossWorkerRunsCountsAndSendsTheTimeOfTheAppLeft() {
        val context = startedSdk()
        WorkManagerTestInitHelper.initializeTestWorkManager(context, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        val config = ServiceLocator.configStore.value
        config.put("i", true)
        // The backend's settings may send usage sooner than every 5 minutes.
        config.put("config_UsageCollectionSendInterval", 1L)
        shadowOf(context.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.packageName, AppOpsManager.MODE_ALLOWED)
        val store = AppDataStore.getInstance(context)
        val apps = listOf("com.example.puzzlequest", "com.example.racingstar")
        store.persistPartnerAppsAsync(apps.map { app -> CampaignRecord().apply { packageName = app; name = app; installed = true; campaignType = "offerwall" } })
        waitFor { apps.all { store.getPartnerApp(it) != null } }

        fun openAndRunTheWorker(app: String) {
            shadowOf(context.getSystemService(UsageStatsManager::class.java)).addEvent(app, System.currentTimeMillis(), UsageEvents.Event.ACTIVITY_RESUMED)
            AppActivityTracker.startAppActivityTracking(context)
            val work = WorkManager.getInstance(context).getWorkInfosForUniqueWork("RUN_TRIGGER").get().single { it.state == WorkInfo.State.ENQUEUED }
            WorkManagerTestInitHelper.getTestDriver(context)!!.setInitialDelayMet(work.id)
        }
        openAndRunTheWorker(apps[0])
        waitFor { store.getUnsentActivityLogs(apps[0]).isNotEmpty() }
        // Usage of less than a second is not counted.
        Thread.sleep(1_100)
        openAndRunTheWorker(apps[1])

        waitFor { store.getPartnerApp(apps[0])!!.usage > 0 }
        assertTrue(store.getPartnerApp(apps[0])!!.usage >= 1_100)
        val kept = (server.state["privonor.usages"] as Map<*, *>)[config.getValue("f", String::class.java, null)] as JsonArray
        assertEquals(apps[0], kept.single().asJsonObject["AppID"].asString)
    }

    @Test
    fun acceptingTheTermsStoresThemWithTheHostsParamsAndInitialisesTheSdk() {
        val context = startedSdk()
        val params = PlaytimeParams(PlaytimeParams.Builder().apply { uaNetwork = "network-a"; uaChannel = "channel-b" })
        val done = CompletableFuture<Unit>()

        PlaytimeCustom.setTosAccepted(context, params, initListener(done))

        done.result()
        val config = ServiceLocator.configStore.value
        assertEquals(true, config.get("i", Boolean::class.javaObjectType, false))
        assertEquals("network-a", config.get("ah", String::class.java, null))
        assertEquals("channel-b", config.get("ai", String::class.java, null))
        assertTrue(context.getSharedPreferences("privonor_protection", Context.MODE_PRIVATE).getBoolean("tos_accepted", false))
    }

    @Test
    fun acceptingTheUsagePermissionInitialisesTheSdk() {
        val done = CompletableFuture<Unit>()
        PlaytimeCustom.setUsagePermissionAccepted(startedSdk(), initListener(done))
        done.result()
    }

    @Test
    fun withoutTheBackendsGrantTheTermsAndUsagePermissionAreRefused() {
        startedSdk()
        // The next init answers without the custom integration's grant.
        server.state["privonor.integrations.off"] = "PlaytimeCustomIntegration"
        ServiceLocator.getBackendRequestClient().sendAutoInit(null, false)
        try {
            val tos = CompletableFuture<Unit>()
            PlaytimeCustom.setTosAccepted(ServiceLocator.getAppContext(), initListener(tos))
            assertEquals(PlaytimeCustomException.Errors.CUSTOM_INTEGRATION_NOT_ALLOWED.message, failure(tos).message)
            val usage = CompletableFuture<Unit>()
            PlaytimeCustom.setUsagePermissionAccepted(ServiceLocator.getAppContext(), initListener(usage))
            assertEquals(PlaytimeCustomException.Errors.CUSTOM_INTEGRATION_NOT_ALLOWED.message, failure(usage).message)
        } finally {
            server.state.remove("privonor.integrations.off")
            ServiceLocator.getBackendRequestClient().sendAutoInit(null, false)
        }
    }

    @Test
    fun theUsagePermissionScreenOpensTheSettingsAndReportsTheGrant() {
        startedSdk()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val appOps = shadowOf(activity.applicationContext.getSystemService(AppOpsManager::class.java))
        appOps.setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), activity.packageName, AppOpsManager.MODE_IGNORED)

        PlaytimeCustom.showUsagePermissionScreen(activity)

        val settings = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, settings.action)
        assertEquals("package:" + activity.packageName, settings.dataString)
        // The user grants the access in the settings: the SDK tells its backend.
        appOps.setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), activity.packageName, AppOpsManager.MODE_ALLOWED)
        val events = { (server.state["privonor.events"] as List<*>?).orEmpty() }
        val deadline = System.currentTimeMillis() + 10_000
        while (!events().contains("usage_permission_accepted") && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(events().toString(), events().contains("usage_permission_accepted"))
    }

    @Test
    fun aPayoutPaysTheAvailableCoinsOutAndTheRewardsThenShowThemSpent() {
        val context = startedSdk()
        assertEquals(100, payout(context).result())

        val rewards = rewards(context).result()
        assertEquals(150, rewards.reward)
        assertEquals(0, rewards.availablePayoutCoins)
        assertEquals(150, rewards.alreadySpentCoins)
    }

    @Test
    fun theRewardsOfTheUserAreTheBackendsWallet() {
        val rewards = rewards(startedSdk()).result()
        assertEquals(150, rewards.reward)
        assertEquals(100, rewards.availablePayoutCoins)
        assertEquals(50, rewards.alreadySpentCoins)
    }

    @Test
    fun aServerErrorReachesTheListenersWithItsStatus() {
        val context = startedSdk()
        server.state["privonor.custom.status"] = 500
        val payoutError = failure(payout(context)) as ApiException
        assertEquals("500", payoutError.code)
        val rewardsError = failure(rewards(context)) as ApiException
        assertEquals("500", rewardsError.code)
    }

    @Test
    fun aUserTheBackendTurnsAwayGetsNothingWithoutAskingAgain() {
        val context = startedSdk()
        // The backend answers 406 (not available for this user): the SDK remembers it.
        server.state["privonor.custom.status"] = 406
        assertEquals("406", (failure(rewards(context)) as ApiException).code)
        server.state.remove("privonor.custom.status")

        assertEquals(0, payout(context).result())
        assertSame(PlaytimeRewardResponse.EMPTY, rewards(context).result())
        // Nothing was asked of the backend: the user's wallet was never read.
        assertEquals(null, server.state["privonor.custom.wallets"])
    }

    @Test
    fun faceVerificationAndItsStatusGoThroughTheProtectionLibrary() {
        startedSdk()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val verification = CompletableFuture<Exception?>()
        PlaytimeCustom.faceVerification(activity, object : PlaytimeCustom.FaceVerificationCallback {
            override fun onSuccess() { verification.complete(null) }
            override fun onAlreadyVerified() { verification.complete(null) }
            override fun onPendingReview() { verification.complete(null) }
            override fun onTosIsNotAccepted() { verification.complete(null) }
            override fun onCancel() { verification.complete(null) }
            override fun onLivenessCheckFailed() { verification.complete(null) }
            override fun onMaxAttemptsReached() { verification.complete(null) }
            override fun onError(exception: Exception?) { verification.complete(exception) }
            override fun onNotInitialized() { verification.complete(null) }
        })
        val status = CompletableFuture<Exception?>()
        PlaytimeCustom.faceVerificationStatus(activity, object : PlaytimeCustom.FaceVerificationStatusCallback {
            override fun onVerified() { status.complete(null) }
            override fun onNotVerified() { status.complete(null) }
            override fun onTosIsNotAccepted() { status.complete(null) }
            override fun onPendingReview() { status.complete(null) }
            override fun onMaxAttemptsReached() { status.complete(null) }
            override fun onError(exception: Exception?) { status.complete(exception) }
            override fun onNotInitialized() { status.complete(null) }
        })
        // The device's native check is not part of this build: its stand-in answers each with an error.
        assertTrue(verification.result() is UnsupportedOperationException)
        assertTrue(status.result() is UnsupportedOperationException)
    }

    @Test
    fun theTestGroupIsTheOneTheBackendGaveTheUser() {
        assertEquals(2, PlaytimeCustom.getTestGroup(startedSdk()))
    }

    @Test
    fun beforeTheSdkIsInitialisedEachCallReportsIt() {
        val context = startedSdk()
        SdkState.initialized.set(false)
        try {
            val notInitialized = PlaytimeNotInitializedException.Errors.SDK_NOT_INITIALIZED.message
            val tos = CompletableFuture<Unit>()
            PlaytimeCustom.setTosAccepted(context, initListener(tos))
            assertEquals(notInitialized, failure(tos).message)
            assertEquals(notInitialized, failure(payout(context)).message)
            assertEquals(notInitialized, failure(rewards(context)).message)
            assertEquals(notInitialized, failure(campaigns { PlaytimeCustom.requestInstalledPartnerApps(context, it) }).message)
        } finally {
            SdkState.initialized.set(true)
        }
    }
}
