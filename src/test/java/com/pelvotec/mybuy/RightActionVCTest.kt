package com.pelvotec.mybuy

import android.widget.TextView
import com.pelvotec.pagetools.LegacyTestSupport.await
import com.pelvotec.pagetools.LegacyTestSupport.home
import com.pelvotec.pagetools.LegacyTestSupport.open
import com.pelvotec.pagetools.LegacyTestSupport.signIn
import com.pelvotec.pagetools.LegacyTestSupport.texts
import com.pelvotec.pagetools.PageTransManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RightActionVCTest {

    /** Phone purchase offers the server's phone categories with their phones; choosing a phone opens its offer page at the server's address. */
    @Test
    fun choosingAPhoneOpensItsOfferPage() {
        val home = home()
        val screen = open(home, signIn(home, "0912345678", "abc123")!!, "我要買-購機服務", RightActionVC::class.java)
        await { screen.cyItem.size == 2 }
        assertTrue(texts(screen.layout.categorysList).containsAll(listOf("5G旗艦機", "平價手機")))
        val phones = screen.cyItem[0].pSpinner
        assertEquals(listOf("請選擇", "Pixel 9", "Galaxy S25"), (0 until phones.adapter.count).map { phones.adapter.getItem(it) })

        // the spinner selects the phone and tells its listener, as a person's pick does
        val listener = phones.onItemSelectedListener!!
        phones.onItemSelectedListener = null
        phones.setSelection(2)
        listener.onItemSelected(phones, TextView(screen), 2, 2L)
        val offer = shadowOf(screen).nextStartedActivityForResult.intent
        assertEquals(RightActionWebVC::class.java.name, offer.component!!.className)
        @Suppress("UNCHECKED_CAST")
        val data = (offer.getSerializableExtra(PageTransManager.NEXT_PAGE_DATA) as HashMap<String, Any>)["data"] as Map<String, Any>
        assertEquals("https://shop.example/phone/s25", data["url"])
    }
}
