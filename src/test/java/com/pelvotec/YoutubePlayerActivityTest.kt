package com.pelvotec

import android.webkit.WebView
import com.pelvotec.retrofit.model.circle.CirclePageResponse
import com.pelvotec.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class YoutubePlayerActivityTest {

    @Test
    fun playsTheProductsVideoAndHandsTheProductBackOnBack() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val product = CirclePageResponse.Data.CategoryProduct(youtube_url = "https://www.youtube.com/watch?v=abc123", prod_id = "p1")
        YoutubePlayerActivity.startActivity(main, product)

        val started = shadowOf(main).nextStartedActivityForResult
        assertEquals(103, started.requestCode)
        val player = Robolectric.buildActivity(YoutubePlayerActivity::class.java, started.intent).setup().get()
        assertEquals("p1", player.product?.prod_id)
        assertEquals("https://www.youtube.com/embed/abc123?autoplay=1",
            shadowOf(player.findViewById<WebView>(R.id.youtube_player)).lastLoadedUrl)

        @Suppress("DEPRECATION")
        player.onBackPressed()
        assertTrue(player.isFinishing)
        assertEquals(0, shadowOf(player).resultCode)
        assertTrue(shadowOf(player).resultIntent.getStringExtra("data")!!.contains("\"prod_id\":\"p1\""))
    }
}
