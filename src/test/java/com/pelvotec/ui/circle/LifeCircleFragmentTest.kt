package com.pelvotec.ui.circle

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.analytics.TestAndroidKeyStore
import app.auth.LoginManager
import app.config.SessionState
import app.config.addFragment
import com.pelvotec.AppProperty
import com.pelvotec.R
import com.pelvotec.ui.MainActivity
import com.pelvotec.ui.login.LoginActivity
import com.pelvotec.ui.receipt.ReceiptHomeFragment
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StubServer
import server.TestMembers
import testsupport.tapAsTouch
import testsupport.waitFor

@RunWith(RobolectricTestRunner::class)
class LifeCircleFragmentTest {

    /**
     * The life-circle feed of a signed-in member shows the sections of the recommendation model the server
     * picked for the member (getTagsByUID, then that model's page), with their products. Nothing in the app
     * creates the feed: it is opened over the main screen as the app opens its screens (judgment call).
     * The shortcut row's e-invoice button, on a phone's screen, takes a finger's tap and opens the e-invoice home.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun theFeedShowsTheRecommendedSections() {
        TestMembers.signIn()
        val (activity, feed) = openFeed()
        val list = feed.requireView().findViewById<RecyclerView>(R.id.recyclerview)
        var shown = emptyList<String>()
        waitFor { shown = texts(list); shown.contains("生活精選") }
        assertTrue("feed shows $shown", shown.containsAll(listOf("電影兌換券", "早餐店折價券")))

        var invoice: View? = null
        waitFor { invoice = shortcut(list, "電子發票"); invoice != null }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        tapAsTouch(invoice!!)
        assertTrue(activity.supportFragmentManager.fragments.last { it.id == R.id.full_container } is ReceiptHomeFragment)
    }

    /** A visitor who is not signed in gets only the log-in header, whose button opens the log-in. */
    @Test
    fun aSignedOutVisitorGetsTheLogInHeader() {
        StubServer.start()
        TestAndroidKeyStore.install()
        LoginManager.logout(false) // an earlier test class's member may still be held by the app's session
        val (activity, feed) = openFeed()
        waitFor { feed.adapter.itemCount > 0 }
        assertEquals(1, feed.adapter.itemCount)
        val list = feed.requireView().findViewById<RecyclerView>(R.id.recyclerview)
        val header = feed.adapter.createViewHolder(list, feed.adapter.getItemViewType(0)).also { feed.adapter.bindViewHolder(it, 0) }
        // The button ignores a tap within 600 ms of the last one, the boot clock counting from 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        header.itemView.findViewById<View>(R.id.textView7).performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
    }

    /** The main screen with the feed opened over it. */
    private fun openFeed(): Pair<MainActivity, LifeCircleFragment> {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val feed = LifeCircleFragment.newInstance()
        activity.addFragment(feed)
        shadowOf(Looper.getMainLooper()).idle()
        return activity to feed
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

    /** The laid-out shortcut button titled [title] under [view]. */
    private fun shortcut(view: View, title: String): View? = when {
        view.id == R.id.layout && view.findViewById<TextView>(R.id.tv_title)?.text?.toString() == title -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { shortcut(view.getChildAt(it), title) }
        else -> null
    }

    private fun texts(view: View): List<String> = when {
        view is RecyclerView -> texts(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }
}
