package com.pelvotec.reactnative.ui

import android.os.Looper
import app.analytics.TestAndroidKeyStore
import com.facebook.react.bridge.BridgeReactContext
import com.facebook.react.bridge.JavaOnlyMap
import com.pelvotec.R
import com.pelvotec.reactnative.module.RNShareModule
import com.pelvotec.reactnative.module.RNSharePackage
import com.pelvotec.ui.MainActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class ReactContainerFragmentTest {

    /**
     * A React page's openRnView opens the React container over the tabs, whose React page is started
     * as the "main" root with the component, title and props it was asked for.
     */
    @Test
    fun openRnViewStartsTheComponentInTheContainer() {
        val (activity, module) = shareModule()

        module.openRnView("ParkingAddVehicle", "新增車輛", JavaOnlyMap.of("plate", "ABC-1234"), false)
        shadowOf(Looper.getMainLooper()).idle()
        val container = activity.supportFragmentManager.fragments.single { it.id == R.id.full_container } as ReactContainerFragment
        val page = container.childFragmentManager.fragments.single() as ReactPageFragment
        assertEquals("main", page.componentName)
        val options = page.launchOptions!!
        assertEquals("ParkingAddVehicle", options.getString("componentName"))
        assertEquals("新增車輛", options.getString("title"))
        assertEquals("ABC-1234", JSONObject(options.getString("params")!!).getString("plate"))
    }

    /** openRnFullScreenView opens the full-screen container, untitled, starting the component with its props. */
    @Test
    fun openRnFullScreenViewStartsTheComponentFullScreen() {
        val (activity, module) = shareModule()

        module.openRnFullScreenView("CouponDetail", JavaOnlyMap.of("couponId", "C77"))
        shadowOf(Looper.getMainLooper()).idle()
        val container = activity.supportFragmentManager.fragments.single { it.id == R.id.full_container } as FullScreenReactContainerFragment
        val options = (container.childFragmentManager.fragments.single() as ReactPageFragment).launchOptions!!
        assertEquals("CouponDetail", options.getString("componentName"))
        assertEquals("", options.getString("title"))
        assertEquals("C77", JSONObject(options.getString("params")!!).getString("couponId"))
    }

    /** The main screen and the "RNShare" native module a React page of it calls. */
    private fun shareModule(): Pair<MainActivity, RNShareModule> {
        StubServer.start()
        TestAndroidKeyStore.install()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val context = BridgeReactContext(activity.application).apply { onHostResume(activity) }
        return activity to RNSharePackage().createNativeModules(context).single() as RNShareModule
    }
}
