package com.pelvotec.myhelp

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import com.pelvotec.data.HardCodeWording
import com.pelvotec.pagetools.LegacyTestSupport.await
import com.pelvotec.pagetools.LegacyTestSupport.dialog
import com.pelvotec.pagetools.LegacyTestSupport.guest
import com.pelvotec.pagetools.LegacyTestSupport.home
import com.pelvotec.pagetools.LegacyTestSupport.open
import com.pelvotec.pagetools.LegacyTestSupport.texts
import com.pelvotec.pagetools.PageTransManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SearchNeStoreListVCTest {

    /**
     * Agreeing to locate lists the server's stores within its search range of where the phone is, nearest
     * first with their distance; a store opens its page with its store code.
     */
    @Test
    fun storesNearThePhoneAreListedNearestFirst() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val locations = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // near Taipei 101, in Xinyi
        locations.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 25.0340; longitude = 121.5645; time = System.currentTimeMillis() })
        val home = home()
        val screen = open(home, guest(), "服務-附近門市", SearchNeStoreListVC::class.java)
        dialog().negativeBtnLayout.performClick()
        val list = screen.layout.neStoreList
        await { list.adapter != null }

        assertEquals(HardCodeWording.QUERY_NESTROE_TITLE + "3km", screen.layout.titleView.text.toString())
        val rows = (0 until list.adapter.count).map { list.adapter.getView(it, null, list) }
        assertEquals(listOf(listOf("信義松仁門市", "台北市信義區松仁路100號", "0.4"), listOf("大安復興門市", "台北市大安區復興南路一段200號", "2.3")),
            rows.map { texts(it) })
        rows[1].performClick()
        val page = shadowOf(screen).nextStartedActivityForResult.intent
        assertEquals(SearchNeStoreContentVC::class.java.name, page.component!!.className)
        @Suppress("UNCHECKED_CAST")
        val data = (page.getSerializableExtra(PageTransManager.NEXT_PAGE_DATA) as HashMap<String, Any>)["data"] as Map<String, Any>
        assertEquals("S002", data["ivrCode"])
    }
}
