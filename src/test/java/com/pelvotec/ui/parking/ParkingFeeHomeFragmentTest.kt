package com.pelvotec.ui.parking

import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import app.analytics.TestAndroidKeyStore
import app.config.AppUtils
import com.pelvotec.R
import com.pelvotec.ui.MainActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StubServer
import testsupport.waitFor

@RunWith(RobolectricTestRunner::class)
class ParkingFeeHomeFragmentTest {

    @Test
    fun theHomeShowsTheCarsTheServerHasRegisteredForAutoPay() {
        StubServer.start()
        TestAndroidKeyStore.install()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AppUtils.addFragment(activity, ParkingFeeHomeFragment.newInstance())
        idle()
        val home = top(activity) as ParkingFeeHomeFragment

        // One page per registered car, with its units' auto-pay applications and cancellations.
        waitFor { home.pagerAdapter.cars.size == 2 }
        assertEquals("自動繳費車輛(2)", home.binding!!.titleCar.text.toString())
        assertEquals(listOf("ABC-1234", "XYZ-5678"), home.pagerAdapter.cars.map { it.carNo })
        assertEquals(listOf(1, 1), home.pagerAdapter.cars.map { it.applyCount })
        assertEquals(listOf(0, 1), home.pagerAdapter.cars.map { it.cancelCount })

        // The shown car page selects its car, whose fee is queried at the server: the query's status shows.
        waitFor { home.binding!!.textNormal.visibility == View.VISIBLE }
        assertEquals("ABC-1234", home.viewModel.selectedCarLiveData.value)
    }

    private fun top(activity: MainActivity): Fragment =
        activity.supportFragmentManager.fragments.last { it.id == R.id.full_container }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
}
