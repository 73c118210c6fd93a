package com.pelvotec.ui.permission

import android.os.Looper
import android.widget.CompoundButton
import app.analytics.TestAndroidKeyStore
import com.pelvotec.R
import com.pelvotec.addFragment
import com.pelvotec.ui.MainActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class PermissionFragmentTest {

    /** 權限設定's screenshot switch starts on; turned off, it stays off when the page is opened again. */
    @Test
    fun screenshotSwitchIsKept() {
        StubServer.start()
        TestAndroidKeyStore.install()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.addFragment(PermissionFragment())
        shadowOf(Looper.getMainLooper()).idle()
        val first = activity.supportFragmentManager.fragments.filterIsInstance<PermissionFragment>().single()
        val switch = first.requireView().findViewById<CompoundButton>(R.id.screen_shot_enable)
        assertTrue(switch.isChecked)
        switch.performClick()
        activity.supportFragmentManager.popBackStackImmediate()

        activity.addFragment(PermissionFragment())
        shadowOf(Looper.getMainLooper()).idle()
        val again = activity.supportFragmentManager.fragments.filterIsInstance<PermissionFragment>().single()
        assertFalse(again.requireView().findViewById<CompoundButton>(R.id.screen_shot_enable).isChecked)
    }
}
