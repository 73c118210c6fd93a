package com.pelvotec.ui.web

import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import app.analytics.TestAndroidKeyStore
import app.config.AppUtils
import com.pelvotec.R
import com.pelvotec.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class WebWithImageFragmentTest {

    /**
     * A stored text push opens as NotificationClickCoroutine opens it: over the tabs, with the push's
     * title, its header image and its HTML content in the page; with no image the header is hidden.
     */
    @Test
    fun aTextPushShowsItsTitleImageAndContent() {
        val server = StubServer.start()
        TestAndroidKeyStore.install()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        val page = open(activity, "週年慶", server.address() + "img/push.png", "<p>全館九折</p>")
        assertEquals("週年慶", page.actionTitle())
        val image = page.requireView().findViewById<ImageView>(R.id.image)
        assertEquals(View.VISIBLE, image.visibility)
        assertNotNull(image.drawable)
        assertEquals("<p>全館九折</p>", shadowOf(page.requireView().findViewById<WebView>(R.id.webView)).lastLoadDataWithBaseURL.data)

        val plain = open(activity, "通知", "", "<p>text</p>")
        assertEquals(View.GONE, plain.requireView().findViewById<View>(R.id.image).visibility)
    }

    private fun open(activity: MainActivity, title: String, imageUrl: String, html: String): WebWithImageFragment {
        val page = WebWithImageFragment().apply {
            this.title = title
            this.imageUrl = imageUrl
            htmlContent = html
        }
        AppUtils.addFragment(activity, page)
        shadowOf(Looper.getMainLooper()).idle()
        return page
    }
}
