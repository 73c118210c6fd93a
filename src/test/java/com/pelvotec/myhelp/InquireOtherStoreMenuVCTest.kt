package com.pelvotec.myhelp

import com.pelvotec.myhelp.api.GetAllStoreInfo
import com.pelvotec.pagetools.LegacyTestSupport.await
import com.pelvotec.pagetools.LegacyTestSupport.guest
import com.pelvotec.pagetools.LegacyTestSupport.home
import com.pelvotec.pagetools.LegacyTestSupport.next
import com.pelvotec.pagetools.LegacyTestSupport.open
import com.pelvotec.pagetools.LegacyTestSupport.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class InquireOtherStoreMenuVCTest {

    /**
     * Finding a store by area offers the cities and areas of the server's stores; the chosen city and area
     * list only the stores there, and a store opens its page.
     */
    @Test
    fun storesOfTheChosenCityAndAreaAreListed() {
        val home = home()
        var stores = false
        // the home's start also brings the stores up to the server's version
        GetAllStoreInfo(home, { stores = true }, true)
        await { stores }

        val guest = guest()
        val menu = open(home, guest, "服務-其他門市", InquireOtherStoreMenuVC::class.java)
        await { menu.layout.storeCity.adapter != null }

        val cities = menu.layout.storeCity.adapter
        assertEquals(listOf("台北市", "新北市"), (1 until cities.count).map { cities.getItem(it) })
        menu.layout.storeCity.setSelection(1)
        menu.layout.storeCity.onItemSelectedListener!!.onItemSelected(menu.layout.storeCity, null, 1, 1L)
        val areas = menu.layout.storeArea.adapter
        assertEquals(listOf("信義區", "大安區"), (2 until areas.count).map { areas.getItem(it) })
        menu.layout.storeArea.setSelection(2)
        menu.layout.okBTN.performClick()

        val list = next(menu, InquireOtherStoreListVC::class.java)
        val rows = list.layout.neStoreList
        assertEquals(1, rows.adapter.count)
        val row = rows.adapter.getView(0, null, rows)
        assertTrue(texts(row).containsAll(listOf("信義松仁門市", "台北市信義區松仁路100號")))
        row.performClick()
        assertEquals(InquireOtherStoreContentVC::class.java.name, shadowOf(list).nextStartedActivityForResult.intent.component!!.className)
    }
}
