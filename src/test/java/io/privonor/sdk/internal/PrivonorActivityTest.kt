package io.privonor.sdk.internal

import android.app.Activity
import android.content.Intent
import io.privonor.core.net.ServiceLocator
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PrivonorActivityTest {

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
