package com.pelvotec.ui.bill

import com.google.gson.GsonBuilder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class BillTypeAdapterFactoryTest {

    class Bill(val amount: Int? = null, val due: String? = null, val items: List<Int>? = null)

    @Test
    fun aValueThatFailsToParseIsReadAsNullAndTheRestStays() {
        val gson = GsonBuilder().registerTypeAdapterFactory(BillTypeAdapterFactory()).create()
        val bill = gson.fromJson("""{"amount":"abc","due":"2026-12-31","items":[1,2]}""", Bill::class.java)
        assertNull(bill.amount)
        assertEquals("2026-12-31", bill.due)
        assertEquals(listOf(1, 2), bill.items)
    }
}
