package com.pelvotec.ui.coffee

import android.widget.FrameLayout
import com.pelvotec.retrofit.model.member.GetUserAvailableVoucherResponse.Data.UserAvailableVoucher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CoffeeGiftAdapterTest {

    @Test
    fun cupsToGiveStayBetweenNoneAndWhatIsLeft() {
        val latte = UserAvailableVoucher(voucher_id = "V-LA-2", voucher_display_name = "Latte", available_quantity = 2)
        val americano = UserAvailableVoucher(voucher_id = "V-AM-1", voucher_display_name = "Americano", available_quantity = 3)
        val adapter = CoffeeGiftAdapter(listOf(latte, americano))
        val parent = FrameLayout(RuntimeEnvironment.getApplication())
        val holder = adapter.onCreateViewHolder(parent, 0).also { adapter.onBindViewHolder(it, 0) }

        assertFalse(holder.coffeeMinus.isEnabled)
        holder.coffeeMinus.performClick()
        assertEquals(0, latte.giftAmount)
        repeat(3) { holder.coffeePlus.performClick() }
        assertEquals(2, latte.giftAmount)
        assertFalse(holder.coffeePlus.isEnabled)
        holder.coffeeGiftAmount.setText("05")
        assertEquals(2, latte.giftAmount)
        holder.coffeeGiftAmount.setText("01")
        assertEquals("1", holder.coffeeGiftAmount.text.toString())

        assertEquals(1, adapter.getTotalGiftAmount())
        assertEquals(listOf(latte), adapter.getCoffeeGiftVouchers())
    }

    /** A voucher whose cups left are unknown (no available_quantity) binds, and its cups are not capped. */
    @Test
    fun aVoucherWithNoQuantityLeftBindsUncapped() {
        val mocha = UserAvailableVoucher(voucher_id = "V-MO-1", voucher_display_name = "Mocha")
        val adapter = CoffeeGiftAdapter(listOf(mocha))
        val holder = adapter.onCreateViewHolder(FrameLayout(RuntimeEnvironment.getApplication()), 0).also { adapter.onBindViewHolder(it, 0) }

        repeat(2) { holder.coffeePlus.performClick() }
        assertEquals(2, mocha.giftAmount)
    }
}
