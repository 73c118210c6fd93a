package com.pelvotec.ui.life

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.analytics.TestAndroidKeyStore
import app.config.addFragment
import com.pelvotec.R
import com.pelvotec.ui.MainActivity
import com.pelvotec.ui.torrolio.TorroLioThirtyExpireFragment
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class LifeRedeemFragmentTest {

    /** The expiring-coins page's "redeem now" opens the redeem page, which lists the server's coin-redeem products. */
    @Test
    fun redeemNowListsTheCoinRedeemProducts() {
        StubServer.start()
        TestAndroidKeyStore.install()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.addFragment(TorroLioThirtyExpireFragment())
        shadowOf(Looper.getMainLooper()).idle()
        (top(activity) as TorroLioThirtyExpireFragment).binding!!.btnExchange.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val redeem = top(activity) as LifeRedeemFragment

        val lists = listOf(R.id.vip_recyclerView, R.id.curation_recyclerView, R.id.increase_recyclerView)
            .map { redeem.requireView().findViewById<RecyclerView>(it) }
        var shown: RecyclerView? = null
        val deadline = System.currentTimeMillis() + 20_000
        while (shown == null) {
            assertTrue("no product list", System.currentTimeMillis() < deadline)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
            shown = lists.firstOrNull { it.visibility == View.VISIBLE && (it.adapter?.itemCount ?: 0) > 0 }
        }
        @Suppress("UNCHECKED_CAST")
        val adapter = shown.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        val cards = (0 until adapter.itemCount).map { i ->
            adapter.createViewHolder(shown, adapter.getItemViewType(i)).also { adapter.bindViewHolder(it, i) }.itemView
        }
        assertEquals(listOf("中杯拿鐵", "電影票"), cards.map { it.findViewById<TextView>(R.id.tv_title).text.toString() })
        assertTrue(texts(cards[0]).contains("60"))
        assertTrue(texts(cards[1]).containsAll(listOf("99元", "150")))
    }

    private fun top(activity: MainActivity) = activity.supportFragmentManager.fragments.last { it.id == R.id.full_container }

    private fun texts(view: View): List<String> = when {
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }
}
