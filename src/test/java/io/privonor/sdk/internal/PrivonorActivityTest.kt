package io.privonor.sdk.internal

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import io.privonor.core.net.BackendRequestClient
import io.privonor.core.net.ServiceLocator
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StubServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PrivonorActivityTest {

    /** The stand-in server runs before the SDK's services start: they keep the backend's address they first read. */
    @Before
    fun startTheServer() {
        StubServer.start()
    }

    @Test
    fun theNavigatorsOfferwallShowsTheLocalBundlesPage() {
        val context = RuntimeEnvironment.getApplication()
        ServiceLocator.initialize(context)
        val bundle = File(context.filesDir, "privonor/ow").apply { mkdirs() }
        File(bundle, "index.html").writeText("<html><body>offers</body></html>")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()

        ServiceLocator.navigator.value.openOfferwall(host)
        val intent = shadowOf(host).nextStartedActivity
        val activity = Robolectric.buildActivity(PrivonorActivity::class.java, intent).setup().get()

        val webView = activity.webView!!
        val url = shadowOf(webView).lastLoadedUrl
        assertTrue(url, url.startsWith(PrivonorActivity.CATALOG_BASE_URL + "offerwall?") && url.contains("use_deep_link=true"))
        // The page's address is answered from the unpacked bundle's index page.
        val page = shadowOf(webView).webViewClient.shouldInterceptRequest(webView, url)!!
        assertEquals(200, page.statusCode)
        assertEquals("<html><body>offers</body></html>", page.data.reader().readText())
        // A path that climbs out of the bundle is not served.
        val outside = shadowOf(webView).webViewClient.shouldInterceptRequest(webView, PrivonorActivity.CATALOG_BASE_URL + "../shared_prefs/x.xml")!!
        assertEquals(404, outside.statusCode)
    }

    @Test
    fun aBundleStillDownloadingIsShownOnceTheDownloadEnds() {
        val context = RuntimeEnvironment.getApplication()
        ServiceLocator.initialize(context)
        File(context.filesDir, "privonor/ow").deleteRecursively()
        val config = ServiceLocator.configStore.value
        config.put("ba", true)
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ServiceLocator.navigator.value.openOfferwall(host)
        val activity = Robolectric.buildActivity(PrivonorActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        assertEquals(null, shadowOf(activity.webView).lastLoadedUrl)

        // The bundle's download ends the way SdkUtils reports it: "ba" off, then progress equal to total.
        config.put("ba", false)
        context.sendBroadcast(Intent("io.privonor.sdk.DOWNLOAD_PROGRESS").putExtra("total", 100).putExtra("progress", 100))
        shadowOf(android.os.Looper.getMainLooper()).idle()

        assertEquals(100, activity.progressBar.progress)
        assertTrue(shadowOf(activity.webView).lastLoadedUrl.startsWith(PrivonorActivity.CATALOG_BASE_URL + "offerwall?"))
    }

    @Test
    fun onlyABackend406InThePageMarksTheUserAsFraud() {
        val context = RuntimeEnvironment.getApplication()
        ServiceLocator.initialize(context)
        val config = ServiceLocator.configStore.value
        config.put("m", 0)
        val intent = Intent(context, PrivonorActivity::class.java).putExtra("webview_url", "http://127.0.0.1:9/")
        val activity = Robolectric.buildActivity(PrivonorActivity::class.java, intent).setup().get()
        val client = shadowOf(activity.webView).webViewClient
        fun request(url: String) = object : WebResourceRequest {
            override fun getUrl(): Uri = Uri.parse(url)
            override fun isForMainFrame() = false
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders(): Map<String, String> = emptyMap()
        }
        val notAcceptable = WebResourceResponse("text/plain", "UTF-8", 406, "Not Acceptable", emptyMap(), null)

        client.onReceivedHttpError(activity.webView, request("https://cdn.example/icon.png"), notAcceptable)
        assertEquals(0, config.get("m", Int::class.javaObjectType, 0))
        client.onReceivedHttpError(activity.webView, request(BackendRequestClient.baseUrl + "v1/offers"), notAcceptable)
        assertEquals(1, config.get("m", Int::class.javaObjectType, 0))
        config.put("m", 0)
    }

    @Test
    fun aGivenWebviewAddressReplacesTheLocalBundle() {
        val context = RuntimeEnvironment.getApplication()
        ServiceLocator.initialize(context)
        val intent = Intent(context, PrivonorActivity::class.java)
            .putExtra("webview_url", "http://127.0.0.1:9/")
            .putExtra("bundle_path", "legal/cb/index.html")
        val activity = Robolectric.buildActivity(PrivonorActivity::class.java, intent).setup().get()

        assertEquals("http://127.0.0.1:9/legal/cb/index.html", shadowOf(activity.webView).lastLoadedUrl)
    }
}
