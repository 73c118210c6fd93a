package com.pelvotec

import android.os.Looper
import android.view.View
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import app.auth.LoginManager
import app.config.addFragment
import com.pelvotec.ui.circle.AdBannerListViewHolder
import com.pelvotec.ui.circle.LifeCircleFragment
import java.time.Duration
import server.StubServer
import server.TestMembers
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
        // The stand-in server runs before the app starts: the app's services keep the address they first read.
        StubServer.start()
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

    /** A life-circle card with a video: tapping its player mark opens the player on that product's video. */
    @Suppress("UNCHECKED_CAST")
    @Test
    fun theFeedsVideoCardOpensThePlayer() {
        TestMembers.signIn()
        try {
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            val feed = LifeCircleFragment.newInstance()
            main.addFragment(feed)
            shadowOf(Looper.getMainLooper()).idle()
            val list = feed.requireView().findViewById<RecyclerView>(R.id.recyclerview)
            var cards: RecyclerView? = null
            val deadline = System.currentTimeMillis() + 20_000
            while (cards == null && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                cards = (0 until feed.adapter.itemCount).map { feed.adapter.createViewHolder(list, feed.adapter.getItemViewType(it)).also { h -> feed.adapter.bindViewHolder(h, it) } }
                    .filterIsInstance<AdBannerListViewHolder>().map { it.itemView.findViewById<RecyclerView>(R.id.recycle) }
                    .firstOrNull { r -> (r.adapter as AdBannerListViewHolder.AdBannerListAdapter).list.orEmpty().any { it.prod_id == "cp-2" } }
            }
            val adapter = cards!!.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
            val at = (adapter as AdBannerListViewHolder.AdBannerListAdapter).list!!.indexOfFirst { it.prod_id == "cp-2" }
            val card = adapter.createViewHolder(cards, adapter.getItemViewType(at)).also { adapter.bindViewHolder(it, at) }
            // The mark ignores a tap within 600 ms of the last one, the boot clock counting from 0.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            card.itemView.findViewById<View>(R.id.iv_player).performClick()

            val started = shadowOf(main).nextStartedActivityForResult
            assertEquals(103, started.requestCode)
            val player = Robolectric.buildActivity(YoutubePlayerActivity::class.java, started.intent).setup().get()
            assertEquals("https://www.youtube.com/embed/bf2026?autoplay=1", shadowOf(player.findViewById<WebView>(R.id.youtube_player)).lastLoadedUrl)
        } finally {
            LoginManager.logout(false)
        }
    }
}
