package com.pelvotec.ui.tickets

import android.Manifest
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.analytics.TestAndroidKeyStore
import app.databinding.ProfileBinding
import com.pelvotec.R
import com.pelvotec.ui.MainActivity
import com.pelvotec.ui.tickets.TicketsFragmentTest.Companion.ticketsRow
import com.pelvotec.ui.tickets.TicketsFragmentTest.Companion.top
import com.pelvotec.ui.tickets.TicketsFragmentTest.Companion.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import server.StubServer
import testsupport.scannedCode
import testsupport.startMlKit
import testsupport.tapAsTouch

@RunWith(RobolectricTestRunner::class)
class TicketDetailFragmentTest {

    /**
     * A coupon opened from my tickets shows its code (a touch on its dates, a blank part of the page, opens nothing of the
     * list beneath); ticking "used" marks it used at the server, and the detail turns disabled.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun aCouponShowsItsCodeAndIsMarkedUsed() {
        val server = StubServer.start()
        TestAndroidKeyStore.install()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ticketsRow(activity, "") { it.findViewById<TextView>(R.id.ticket_title)?.text == "Tea set 10% off" }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val detail = top(activity) as TicketDetailFragment
        val binding = detail.binding!!
        assertEquals("Tea set 10% off", binding.ticketTitle.text.toString())
        assertEquals("SN0004", binding.barcodeText1.text.toString())
        assertEquals(listOf(binding.barcodeLayout), shownBlocks(binding))
        assertTrue(binding.checkbox.isShown)
        assertFalse(binding.ticketImageDisable.isShown)
        val opened = activity.supportFragmentManager.fragments.toList()
        tapAsTouch(binding.ticketDueDate)
        assertEquals(opened, activity.supportFragmentManager.fragments)

        binding.checkbox.isChecked = true
        waitFor { binding.ticketImageDisable.visibility == View.VISIBLE }
        assertTrue((server.state["tickets.used"] as Map<*, *>).containsKey("1001:SN0004"))
        assertTrue(binding.ticketUsedTime.text.isNotEmpty())
    }

    /** A one-shot coupon's redeem button opens the scanner; the store's code typed instead and confirmed redeems it at the server. */
    @Test
    fun aTypedStoreCodeRedeemsTheCouponAtTheServer() {
        val server = StubServer.start()
        TestAndroidKeyStore.install()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val typing = storeCodeScreen(activity)
        val detail = activity.supportFragmentManager.fragments.filterIsInstance<TicketDetailFragment>().single()
        typing.binding!!.codeInput.setText("7531")
        typing.binding!!.confirm.performClick()
        waitFor { top(activity) === detail && dialogMessage() == CONFIRM }
        assertFalse((server.state["tickets.used"] as Map<*, *>?).orEmpty().containsKey("1001:SN0005"))

        try {
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            waitFor { detail.binding!!.ticketImageDisable.visibility == View.VISIBLE }
            assertTrue((server.state["tickets.used"] as Map<*, *>).containsKey("1001:SN0005"))
        } finally {
            (server.state["tickets.used"] as MutableMap<*, *>?)?.remove("1001:SN0005") // the server outlives the test
        }
    }

    /**
     * A code that is no store's is refused (the code-error dialog, the typing stays open); another
     * store's code passes the check but not the exchange: the failure dialog, and the coupon stays unused.
     */
    @Test
    fun aWrongOrAnotherStoresCodeLeavesTheCouponUnused() {
        val server = StubServer.start()
        TestAndroidKeyStore.install()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val typing = storeCodeScreen(activity)
        typing.binding!!.codeInput.setText("0000")
        typing.binding!!.confirm.performClick()
        waitFor { dialogMessage() == "店家代碼錯誤！請重新輸入" }
        assertTrue(top(activity) === typing)
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        typing.binding!!.codeInput.setText("8642")
        typing.binding!!.confirm.performClick()
        waitFor { top(activity) is TicketDetailFragment && dialogMessage() == CONFIRM }
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { dialogMessage() == "很抱歉，系統忙碌中，請稍後再試" }
        assertFalse((server.state["tickets.used"] as Map<*, *>?).orEmpty().containsKey("1001:SN0005"))
        assertFalse((top(activity) as TicketDetailFragment).binding!!.ticketImageDisable.isShown)
    }

    /**
     * With the camera allowed, the redeem button's scanner takes the store's code from the camera's frame: a code
     * that is no store's is refused (the code-error dialog, the scanner stays open); the coupon's store's code goes
     * back to the coupon, which asks to confirm the exchange.
     */
    @Test
    fun aScannedStoreCodeIsCheckedAtTheServer() {
        StubServer.start()
        TestAndroidKeyStore.install()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        val scan = storeCodeScanner(activity)
        waitFor { scan.qrScanViewModel!!.searchResult.hasObservers() }
        scan.qrScanViewModel!!.searchResult.value = scannedCode("0000")
        waitFor { dialogMessage() == "店家代碼錯誤！請重新輸入" }
        assertTrue(top(activity) === scan)
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        scan.qrScanViewModel!!.searchResult.value = scannedCode("7531")
        waitFor { top(activity) is TicketDetailFragment && dialogMessage() == CONFIRM }
    }

    /** The blocks of the coupon kinds that the page shows: each kind shows its own alone. */
    private fun shownBlocks(b: ProfileBinding) =
        listOf(b.btnYoungTicket, b.qrcodeLayout, b.barcodeLayout, b.oneShotTicket, b.hybridCoupon, b.btnBarcodeBlowUp, b.btnStore).filter { it.isShown }

    private val CONFIRM = "此票券僅供使用一次，\n確定現在兌換嗎？"

    private fun dialogMessage() = ShadowAlertDialog.getLatestAlertDialog()?.let { shadowOf(it).message?.toString() }

    /** Opens the one-shot coupon "Sandwich free upgrade" from my tickets, then its redeem button, which opens the scanner. */
    private fun storeCodeScanner(activity: MainActivity): TicketCodeScanFragment {
        startMlKit()
        ticketsRow(activity, "") { it.findViewById<TextView>(R.id.ticket_title)?.text == "Sandwich free upgrade" }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val oneShot = (top(activity) as TicketDetailFragment).binding!!
        assertEquals(listOf(oneShot.oneShotTicket), shownBlocks(oneShot))
        assertEquals("我要兌換", oneShot.oneShotGotoActivity.text.toString())
        oneShot.oneShotGotoActivity.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return top(activity) as TicketCodeScanFragment
    }

    /** The coupon's scanner, then its link to type the store's code. */
    private fun storeCodeScreen(activity: MainActivity): TicketTextScanFragment {
        val scan = storeCodeScanner(activity)
        assertEquals("掃不到", scan.binding!!.ticketNotScan.text.toString())
        scan.binding!!.ticketNotScan.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return top(activity) as TicketTextScanFragment
    }
}
