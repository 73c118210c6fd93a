package com.peltarel.mapsdk.fridaywallet

import android.app.Activity
import android.os.Looper
import android.widget.ExpandableListView
import app.analytics.TestAndroidKeyStore
import app.config.AppUtils
import app.map.BrandType
import app.model.Settings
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
class FilterStoreListActivityTest {

    @Test
    fun aPaymentMethodChosenInTheFilterNarrowsTheMapsStores() {
        StubServer.start()
        TestAndroidKeyStore.install()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AppUtils.openMap(main, BrandType.parking)
        val map = Robolectric.buildActivity(MapActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        waitFor { map.mapFragment.storeListView.stores.size == 3 }

        // The filter button opens the payment filter; "出示條碼" (show code) is picked and applied.
        map.mapFragment.btnListFilter.performClick()
        val request = shadowOf(map).nextStartedActivityForResult
        val filter = Robolectric.buildActivity(FilterStoreListActivity::class.java, request.intent).setup().get()
        val list = filter.filterView.expandableList
        val adapter = filter.filterView.storeAdapter
        val showCode = (0 until adapter.groupCount).single { adapter.pickProvider(it).groups[adapter.localIndex(it)].title == "出示條碼" }
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(showCode)), showCode.toLong())
        filter.filterView.rightButton.performClick()
        assertTrue(filter.isFinishing)
        assertEquals(arrayListOf("show_code"), shadowOf(filter).resultIntent.getStringArrayListExtra("bk-checked_payments"))

        // The map searches again with that payment method: only the store that takes it is left.
        shadowOf(map).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(filter).resultIntent)
        waitFor { map.mapFragment.storeListView.stores.size == 1 }
        assertEquals("信義旗艦店", (map.mapFragment.storeListView.stores.single() as Settings).id)
    }
}
