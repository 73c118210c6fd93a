package io.privonor.core.net

import android.app.Activity
import android.net.Uri
import android.os.Looper
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import io.privonor.sdk.internal.PlaytimePartnerApp
import io.privonor.sdk.internal.PrivonorActivity
import io.privonor.sdk.internal.S2sTracker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StubServer
import java.io.File
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class WebAppBridgeTest {

    /** The offerwall as the navigator opens it, and the bridge its page calls. */
    private fun openOfferwall(): Pair<PrivonorActivity, WebAppBridge> {
        val context = RuntimeEnvironment.getApplication()
        ServiceLocator.initialize(context)
        File(context.filesDir, "privonor/ow").apply { mkdirs() }.resolve("index.html").writeText("<html><body>offers</body></html>")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ServiceLocator.navigator.value.openOfferwall(host)
        val activity = Robolectric.buildActivity(PrivonorActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        return activity to shadowOf(activity.webView).getJavascriptInterface(PrivonorActivity.JS_INTERFACE) as WebAppBridge
    }

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders(): Map<String, String> = emptyMap()
    }

    @Test
    fun aCampaignClickedInThePageIsTrackedAtTheBackendAndOpensItsStorePage() {
        val server = StubServer.start()
        val (activity, bridge) = openOfferwall()

        bridge.trackS2SClick(server.address() + "v1/s2s/click/cs-puzzle", "cs-puzzle", "com.example.puzzle")
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }

        assertEquals("https://play.google.com/store/apps/details?id=com.example.puzzle", shadowOf(activity).nextStartedActivity.dataString)
        assertTrue((server.state["privonor.s2sClicks"] as List<*>).any { it.toString().startsWith("cs-puzzle ") })

        // A click the backend refuses opens no store page.
        bridge.trackS2SClick(server.address() + "v1/s2s/click/cs-ended", "cs-ended", "com.example.ended")
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(activity).peekNextStartedActivity())
    }

    @Test
    fun aTrackingLinkIsFollowedToItsStorePageAndAFailedOneGivesThePageThePackage() {
        val (activity, bridge) = openOfferwall()
        fun loaderView(): WebView? = (0 until activity.container.childCount).map { activity.container.getChildAt(it) }
            .filterIsInstance<WebView>().firstOrNull { it !== activity.webView }

        bridge.executeAutoClickWithAppID("https://track.example/c/1", "com.example.puzzle")
        waitFor { loaderView() != null }
        val view = loaderView()!!
        val client = shadowOf(view).webViewClient
        // Redirects on the web are followed; the store address ends the load and goes to the page.
        assertFalse(client.shouldOverrideUrlLoading(view, request("https://track.example/r/2")))
        assertTrue(client.shouldOverrideUrlLoading(view, request("market://details?id=com.example.puzzle")))
        waitFor { shadowOf(activity.webView).lastEvaluatedJavascript?.contains("market://") == true }
        assertEquals(
            "document.onTrackingLinkLoaded && document.onTrackingLinkLoaded('market://details?id=com.example.puzzle');",
            shadowOf(activity.webView).lastEvaluatedJavascript
        )
        assertNull(loaderView())

        // A link whose page fails hands the page the campaign's package instead.
        bridge.executeAutoClickWithAppID("https://track.example/c/broken", "com.example.broken")
        waitFor { loaderView() != null }
        val broken = loaderView()!!
        shadowOf(broken).webViewClient.onReceivedError(broken, request("https://track.example/c/broken"), object : WebResourceError() {
            override fun getErrorCode() = android.webkit.WebViewClient.ERROR_HOST_LOOKUP
            override fun getDescription(): CharSequence = "host lookup"
        })
        waitFor { shadowOf(activity.webView).lastEvaluatedJavascript?.contains("com.example.broken") == true }
        assertEquals(
            "document.onTrackingLinkLoaded && document.onTrackingLinkLoaded('com.example.broken');",
            shadowOf(activity.webView).lastEvaluatedJavascript
        )
    }

    @Test
    fun theBackendsAnswerToAnS2sClickOrViewReachesItsCallback() {
        val server = StubServer.start()
        val context = RuntimeEnvironment.getApplication()
        ServiceLocator.initialize(context)
        val answers = LinkedBlockingQueue<Any>()
        val click = object : ClickResultCallback {
            override fun onResult(clickInfo: ClickInfo) { answers.put(clickInfo) }
            override fun onError(exception: Exception) { answers.put(exception) }
        }
        val view = object : PlaytimePartnerApp.ViewListener {
            override fun onAlreadyViewing() = Unit
            override fun onError() { answers.put("view refused") }
            override fun onFinished() { answers.put("view taken") }
        }
        val payload = ExtraPayload(IntegrationType.BASIC)

        S2sTracker.track(context, server.address() + "v1/s2s/click/cs-puzzle", "cs-puzzle", "2026-01-01T00:00:00Z", payload, click)
        assertEquals("https://play.google.com/store/apps/details?id=com.example.puzzle", (answers.poll(10, TimeUnit.SECONDS) as ClickInfo).marketLink)
        // A refused click carries the backend's reason.
        S2sTracker.track(context, server.address() + "v1/s2s/click/cs-ended", "cs-ended", "2026-01-01T00:00:00Z", payload, click)
        val refused = answers.poll(10, TimeUnit.SECONDS) as HttpStatusException
        assertEquals(400, refused.statusCode)
        assertEquals("invalid campaign click request", refused.message)

        S2sTracker.track(context, server.address() + "v1/s2s/view/cs-puzzle", "cs-puzzle", "2026-01-01T00:00:00Z", payload, view)
        assertEquals("view taken", answers.poll(10, TimeUnit.SECONDS))
        assertTrue((server.state["privonor.s2sViews"] as List<*>).contains("cs-puzzle 2026-01-01T00:00:00Z"))
        S2sTracker.track(context, server.address() + "v1/s2s/view/cs-ended", "cs-ended", "2026-01-01T00:00:00Z", payload, view)
        assertEquals("view refused", answers.poll(10, TimeUnit.SECONDS))
    }
}
