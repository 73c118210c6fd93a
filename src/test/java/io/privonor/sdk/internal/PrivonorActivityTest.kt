package io.privonor.sdk.internal

import android.content.Intent
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PrivonorActivityTest {

    @Test
    fun offerwallOpensTheNamedBundlePageWithItsQuery() {
        val context = RuntimeEnvironment.getApplication()
        val intent = Intent(context, PrivonorActivity::class.java)
            .putExtra("bundle_path", "details/campaign/com.example.game")
            .putExtra("bundle_query_map", hashMapOf("use_deep_link" to "true"))
        val activity = Robolectric.buildActivity(PrivonorActivity::class.java, intent).setup().get()

        assertEquals(
            "file://" + activity.filesDir.absolutePath + "/privonor/ow/index.html#/details/campaign/com.example.game?use_deep_link=true",
            shadowOf(activity.webView).lastLoadedUrl
        )
    }

    @Test
    fun aGivenWebviewAddressReplacesTheLocalBundle() {
        val context = RuntimeEnvironment.getApplication()
        val intent = Intent(context, PrivonorActivity::class.java)
            .putExtra("webview_url", "http://127.0.0.1:9/")
            .putExtra("bundle_path", "legal/cb/index.html")
        val activity = Robolectric.buildActivity(PrivonorActivity::class.java, intent).setup().get()

        assertEquals("http://127.0.0.1:9/legal/cb/index.html", shadowOf(activity.webView).lastLoadedUrl)
    }
}
