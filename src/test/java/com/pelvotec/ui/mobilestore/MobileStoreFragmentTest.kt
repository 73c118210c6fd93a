package com.pelvotec.ui.mobilestore

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.analytics.TestAndroidKeyStore
import app.promo.HeartDiscoveryItem
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.pelvotec.R
import com.pelvotec.ui.MainActivity
import java.time.Duration
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class MobileStoreFragmentTest {

    /** The phone tab ends its feed with the store site's first two "智慧科技" articles. */
    @Test
    fun phoneTabShowsTheStoresTechArticles() {
        StubServer.start()
        TestAndroidKeyStore.install()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_phone
        val store = activity.supportFragmentManager.fragments.single { it.isVisible && it.id == R.id.container } as MobileStoreFragment
        val deadline = System.currentTimeMillis() + 20_000
        while (store.adapter.items.none { it is HeartDiscoveryItem }) {
            assertTrue("no feed", System.currentTimeMillis() < deadline)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }

        val list = store.binding.recyclerview
        @Suppress("UNCHECKED_CAST")
        val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        val last = adapter.createViewHolder(list, adapter.getItemViewType(adapter.itemCount - 1))
        adapter.bindViewHolder(last, adapter.itemCount - 1)
        val shown = texts(last.itemView)
        assertTrue("shows $shown", shown.containsAll(listOf("新機開箱", "本季旗艦手機重點整理", "耳機選購", "無線耳機怎麼挑")))
        assertFalse("週末去哪" in shown)
    }

    private fun texts(view: View): List<String> = when {
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }
}
