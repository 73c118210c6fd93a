package com.pelvotec

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.analytics.TestAndroidKeyStore
import app.config.SessionState
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StubServer

/**
 * Starts the app the way Android does, with the server replacement running: the Application, the
 * launcher activity, then the main screen; prints the main screen's tabs and texts, then selects the
 * member tab. Run it with `mvn -B test -Dtest=StartTest` (README, "Start").
 */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun launcherReachesMainScreenWithItsTabs() {
        StubServer.start()
        TestAndroidKeyStore.install()
        val app = RuntimeEnvironment.getApplication()
        println("Application: " + app.javaClass.name)
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        println("Launcher: " + launch.component!!.className)
        val splash = Robolectric.buildActivity(activityClass(launch), launch).setup().get()

        // The splash's startup runs off the main thread, then hands on to the main screen on it.
        var next: Intent? = null
        val deadline = System.currentTimeMillis() + 30_000
        while (next == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            next = shadowOf(splash).nextStartedActivity ?: run { Thread.sleep(50); null }
        }
        assertNotNull("the splash did not hand on", next)
        assertEquals("com.pelvotec.ui.MainActivity", next!!.component!!.className)
        assertTrue(splash.isFinishing)
        // The settings the start fetched are the ones the screens read (SessionState.appUpdate), kept for a start
        // whose fetch fails.
        assertEquals("A new version is out.", SessionState.appUpdate?.message)
        assertTrue(app.getSharedPreferences("appConfig", Context.MODE_PRIVATE).getString("config", "")!!.contains("A new version is out."))

        val main = Robolectric.buildActivity(activityClass(next), next).setup().get() as FragmentActivity
        val tabs = main.findViewById<BottomNavigationView>(R.id.nav_view).menu
        val labels = (0 until tabs.size()).map { tabs.getItem(it).title.toString() }
        println("Main screen: " + main.javaClass.name)
        println("Tabs: " + labels.joinToString(" | "))
        println("Shows: " + texts(main.window.decorView).joinToString(" | "))
        assertTrue(labels.isNotEmpty())

        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_member
        assertEquals("com.pelvotec.ui.member.MemberFragment", main.supportFragmentManager.fragments.single { it.isVisible && it.id == R.id.container }.javaClass.name)
        println("Member tab shows: " + texts(main.window.decorView).joinToString(" | "))
    }

    @Suppress("UNCHECKED_CAST")
    private fun activityClass(intent: Intent) = Class.forName(intent.component!!.className) as Class<Activity>

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }
}
