package com.pelvotec.international

import android.Manifest
import android.app.Activity
import android.content.Context
import android.location.Location
import android.location.LocationManager
import com.pelvotec.data.IDViewData
import com.pelvotec.international.layout.RomingDataItem
import com.pelvotec.pagetools.LegacyTestSupport.await
import com.pelvotec.pagetools.LegacyTestSupport.dialog
import com.pelvotec.pagetools.LegacyTestSupport.home
import com.pelvotec.pagetools.LegacyTestSupport.open
import com.pelvotec.pagetools.LegacyTestSupport.signIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CountableDataRoamSettleVCTest {

    /** Opens the metered data-roaming settings in Taipei, agrees to the location check and waits for the server's offers. */
    private fun show(home: Activity, member: IDViewData): CountableDataRoamSettleVC {
        val page = open(home, member, "國際漫遊-計量型數據漫遊設定", CountableDataRoamSettleVC::class.java)
        shadowOf(page.getSystemService(Context.LOCATION_SERVICE) as LocationManager).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 25.03; longitude = 121.56; time = System.currentTimeMillis() })
        dialog().negativeBtnLayout.performClick()
        await { page.layout.offerListView.adapter != null }
        return page
    }

    private fun offers(page: CountableDataRoamSettleVC): List<RomingDataItem> = page.layout.offerListView.let { list ->
        (0 until list.adapter.count).map { list.adapter.getView(it, null, list) as RomingDataItem }
    }

    /** The server's offers are listed unordered; one ticked and sent is ordered at the server, which the page then shows ticked. */
    @Test
    fun tickedOfferIsOrderedAtTheServer() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val home = home()
        val member = signIn(home, "0912345678", "abc123")!!

        val page = show(home, member)
        val offers = offers(page)
        assertEquals(listOf("日本上網吃到飽3天", "韓國上網吃到飽5天"), offers.map { it.offerName.text.toString() })
        assertEquals(listOf(false, false), offers.map { it.checkBox.isChecked })
        offers[1].checkBox.performClick()
        page.layout.send.performClick()
        assertEquals("數據漫遊設定完成", dialog().messageText.text.toString())

        assertTrue(offers(show(home, member))[1].checkBox.isChecked)
    }
}
