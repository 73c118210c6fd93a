package com.peltarel.mapsdk.fridaywallet

import android.os.Looper
import android.view.inputmethod.EditorInfo
import app.analytics.TestAndroidKeyStore
import app.config.AppUtils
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
class MapActivityTest {

    @Test
    fun nearbyParkingOpensTheMapWithTheServersStoresAndSearchesByKeyword() {
        StubServer.start()
        TestAndroidKeyStore.install()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AppUtils.addFragment(main, ParkingFeeHomeFragment.newInstance())
        idle()
        val home = main.supportFragmentManager.fragments.last { it.id == R.id.full_container } as ParkingFeeHomeFragment
        home.binding!!.btnNearbyParking.performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(MapActivity::class.java.name, intent.component!!.className)

        // The map asks the store API for its token, then lists the stores found around its position.
        val map = Robolectric.buildActivity(MapActivity::class.java, intent).setup().get()
        val list = map.mapFragment.storeListView
        waitFor { list.stores.size == 3 }
        assertEquals(listOf("信義旗艦店", "台北車站門市", "板橋加盟店"), list.stores.map { (it as Settings).id }.sorted())

        // A keyword typed in the search box narrows the list to the stores that name it.
        map.searchEditText.setText("信義")
        map.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitFor { list.stores.size == 1 }
        assertEquals("信義旗艦店", (list.stores.single() as Settings).id)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
}
