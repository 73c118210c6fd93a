package com.pelvotec.ui.circle

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.config.SessionState
import app.config.addFragment
import com.pelvotec.AppProperty
import com.pelvotec.R
import com.pelvotec.ui.MainActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.TestMembers

@RunWith(RobolectricTestRunner::class)
class LifeCircleFragmentTest {

    /**
     * The life-circle feed of a signed-in member shows the sections of the recommendation model the server
     * picked for the member (getTagsByUID, then that model's page), with their products. Nothing in the app
     * creates the feed: it is opened over the main screen as the app opens its screens (judgment call).
     */
    @Test
    fun theFeedShowsTheRecommendedSections() {
        TestMembers.signIn()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val feed = LifeCircleFragment.newInstance()
        activity.addFragment(feed)
        shadowOf(Looper.getMainLooper()).idle()
        val list = feed.requireView().findViewById<RecyclerView>(R.id.recyclerview)
        var shown = emptyList<String>()
        waitFor { shown = texts(list); shown.contains("生活精選") }
        assertTrue("feed shows $shown", shown.containsAll(listOf("電影兌換券", "早餐店折價券")))
    }

    @After
    fun signOut() {
        AppProperty.accessToken = ""
        SessionState.accessToken = ""
    }

    /** The texts of every row of [list], bound as the list binds them, nested lists included. */
    @Suppress("UNCHECKED_CAST")
    private fun texts(list: RecyclerView): List<String> {
        val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>? ?: return emptyList()
        return (0 until adapter.itemCount).flatMap { i ->
            texts(adapter.createViewHolder(list, adapter.getItemViewType(i)).also { adapter.bindViewHolder(it, i) }.itemView)
        }
    }

    private fun texts(view: View): List<String> = when {
        view is RecyclerView -> texts(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }
}
