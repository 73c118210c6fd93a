package com.pelvotec.ui.coffee

import android.os.Looper
import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import app.analytics.TestAndroidKeyStore
import app.config.AppUtils
import app.tickets.ApiResponse
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.pelvotec.R
import com.pelvotec.ui.MainActivity
import com.pelvotec.ui.element.UpdateSuccessDialog
import com.pelvotec.ui.tickets.BlessingCardFragment
import com.pelvotec.ui.tickets.GiftPhoneFragment
import com.pelvotec.ui.tickets.TicketsFragmentTest.Companion.ticketsRow
import com.pelvotec.ui.tickets.TicketsFragmentTest.Companion.top
import com.pelvotec.ui.tickets.TicketsFragmentTest.Companion.waitFor
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class CoffeeGiftConfirmFragmentTest {

    /** Confirming the gift passes the chosen cups on to the number typed (no member's) at the server, and says so. */
    @Test
    fun confirmingPassesTheCupsOnToTheNumberTyped() {
        val server = StubServer.start()
        TestAndroidKeyStore.install()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        try {
            val confirm = confirmScreen(activity, "0922333444", cups = 2)
            confirm.binding!!.confirm.performClick()
            waitFor { activity.supportFragmentManager.fragments.any { it is UpdateSuccessDialog } }
            val done = activity.supportFragmentManager.fragments.filterIsInstance<UpdateSuccessDialog>().single()
            assertEquals("0922333444 轉贈成功", done.requireArguments().getString("TITLE"))
            // one button: the two-button pair stays hidden
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(listOf(true, false, false), listOf(R.id.confirm, R.id.double_cancel, R.id.double_confirm).map { done.requireView().findViewById<View>(it).isShown })
            val gift = (server.state["tickets.cupGifts"] as List<*>).single() as JsonObject
            assertEquals(listOf("1001", "0922333444", "1", "2"), listOf("from", "to", "voucherId", "count").map { gift[it].asString })
        } finally {
            server.state.remove("tickets.cupGifts") // the server outlives the test: the other tests' cups stay
            server.state.remove("tickets.givenCups")
        }
    }

    /** Cups given to the giver's own number (a member's: isMember names the giver) are refused: "轉贈失敗", and no cup leaves. */
    @Test
    fun aGiftToTheGiversOwnNumberIsRefused() {
        val server = StubServer.start()
        TestAndroidKeyStore.install()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val confirm = confirmScreen(activity, "0912345678", cups = 1)
        confirm.binding!!.confirm.performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "轉贈失敗" }
        assertNull(server.state["tickets.cupGifts"])
        assertFalse(confirm.binding!!.loading.root.isShown)
    }

    /** A gift with a blessing card shows the giver's name as its from and the friend's as its to. */
    @Test
    fun theCardNamesTheGiverAsFromAndTheFriendAsTo() {
        StubServer.start()
        TestAndroidKeyStore.install()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val card = ApiResponse(isBlessingSuccess = true, imageNo = "", blessingContent = "生日快樂", blessingFromName = "小明", blessingToName = "小華")
        val confirm = CoffeeGiftConfirmFragment().apply {
            arguments = bundleOf("phone_number" to "0922333444", "coffee_gift_vouchers" to "[]", "blessing_data" to Gson().toJson(card))
        }
        AppUtils.addFragment(activity, confirm)
        shadowOf(Looper.getMainLooper()).idle()
        val shown = confirm.binding!!.blessingView
        assertEquals(listOf("小明", "小華"), listOf(shown.fromText, shown.toText))
    }

    /** Gives coffee from the coffee page as a member does: [phone], [cups] cups of the first voucher, the blessing card's next step. */
    private fun confirmScreen(activity: MainActivity, phone: String, cups: Int): CoffeeGiftConfirmFragment {
        ticketsRow(activity, "coffee") { it.findViewById<View>(R.id.give_coffee_gift) != null }.findViewById<View>(R.id.give_coffee_gift).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val number = top(activity) as GiftPhoneFragment
        number.binding.phoneInput.setText(phone)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        number.binding.nextButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val choose = top(activity).requireView()
        repeat(cups) { choose.findViewById<RecyclerView>(R.id.coffee_gift_list).getChildAt(0).findViewById<View>(R.id.coffee_plus).performClick() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        choose.findViewById<View>(R.id.next_step).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        (top(activity) as BlessingCardFragment).viewBinding!!.btnNext.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return top(activity) as CoffeeGiftConfirmFragment
    }
}
