package com.peltarel.mapsdk.fridaywallet

import android.os.Looper
import app.analytics.TestAndroidKeyStore
import app.config.AppUtils
import androidx.recyclerview.widget.RecyclerView
import app.model.Settings
import com.pelvotec.R
import com.pelvotec.ui.MainActivity
import com.pelvotec.ui.parking.ParkingFeeHomeFragment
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
class StoreInfoActivityTest {

    @Test
    fun aStoreTappedInTheMapsListOpensItsInformationFromTheServer() {
        StubServer.start()
        TestAndroidKeyStore.install()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AppUtils.addFragment(main, ParkingFeeHomeFragment.newInstance())
        idle()
        (main.supportFragmentManager.fragments.last { it.id == R.id.full_container } as ParkingFeeHomeFragment)
            .binding!!.btnNearbyParking.performClick()
        val map = Robolectric.buildActivity(MapActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val list = map.mapFragment.storeListView
        waitFor { list.stores.size == 3 }

        // The row's store opens the store information page, which shows the server's details of it.
        val store = list.stores[1] as Settings
        @Suppress("UNCHECKED_CAST")
        val rows = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        val row = rows.createViewHolder(list, rows.getItemViewType(1)).also { rows.bindViewHolder(it, 1) }
        row.itemView.performClick()
        val opened = shadowOf(map).nextStartedActivity
        assertEquals(StoreInfoActivity::class.java.name, opened.component!!.className)
        assertEquals(store.name, opened.getStringExtra("store-id"))
        val info = Robolectric.buildActivity(StoreInfoActivity::class.java, opened).setup().get()
        waitFor { info.storeInfoView.nameView.text.isNotEmpty() }
        assertEquals(store.id, info.storeInfoView.nameView.text.toString())
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
}
