package com.pelvotec.reactnative.ui

import android.os.Looper
import app.analytics.TestAndroidKeyStore
import app.config.SessionState
import com.pelvotec.AppProperty
import com.pelvotec.R
import com.pelvotec.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class HeartDiscoverFragmentTest {

    /**
     * Selecting the discovery tab shows the 心發現 page: the tab's HeartDiscoverFragment, whose React page
     * is started as "main" with the HeartDiscoverVideo component and its title.
     */
    @Test
    fun discoveryTabShowsTheHeartDiscoverPage() {
        StubServer.start()
        TestAndroidKeyStore.install()
        AppProperty.accessToken = ""
        SessionState.accessToken = ""
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        activity.onNavigationItemSelected(RoboMenuItem(R.id.navigation_discovery))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("discovery", activity.selectedTabName)
        val page = activity.supportFragmentManager.fragments.single { it.isVisible && it.id == R.id.container } as HeartDiscoverFragment
        assertEquals("HeartDiscoverVideo", page.requireArguments().getString(HeartDiscoverFragment.COMPONENT_NAME))

        val react = activity.supportFragmentManager.findFragmentByTag(HeartDiscoverFragment.RN_HOME_TAG) as ReactPageFragment
        assertEquals(page.requireView().id, react.id)
        assertEquals("main", react.componentName)
        assertEquals("HeartDiscoverVideo", react.launchOptions!!.getString("componentName"))
        assertEquals("心發現", react.launchOptions!!.getString("title"))
    }

    /** Recreated (a rotation), the page gets its React page back in its own view, once. */
    @Test
    fun theReactPageIsRestoredIntoThePageOnceWhenTheActivityIsRecreated() {
        StubServer.start()
        TestAndroidKeyStore.install()
        AppProperty.accessToken = ""
        SessionState.accessToken = ""
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        controller.get().onNavigationItemSelected(RoboMenuItem(R.id.navigation_discovery))
        shadowOf(Looper.getMainLooper()).idle()

        val activity = controller.recreate().get()
        shadowOf(Looper.getMainLooper()).idle()
        val page = activity.supportFragmentManager.fragments.single { it is HeartDiscoverFragment }
        val react = activity.supportFragmentManager.fragments.single { it is ReactPageFragment }
        assertEquals(page.requireView().id, react.id)
    }
}
