package com.pelvotec.ui.young

import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.home.PostpaidFlow
import app.config.AppUtils
import app.config.SessionState
import android.app.AlertDialog
import android.content.DialogInterface
import com.pelvotec.retrofit.model.sys.AppUpdate
import org.robolectric.shadows.ShadowAlertDialog
import server.StubServer
import com.pelvotec.R
import com.pelvotec.ui.MainActivity
import com.pelvotec.ui.main.MainFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import com.pelvotec.ui.main.TelecomTestSupport
import com.pelvotec.ui.main.TelecomTestSupport.startMain
import com.pelvotec.ui.main.TelecomTestSupport.signIn
import com.pelvotec.ui.main.TelecomTestSupport.row
import com.pelvotec.ui.main.TelecomTestSupport.waitFor
import testsupport.tapAsTouch

@RunWith(RobolectricTestRunner::class)
class YoungUsageFragmentTest {

    @After
    fun signOut() = TelecomTestSupport.signOut()

    /**
     * A youth-plan member's usage card on the telecom tab opens the youth plan page, which shows the plan's use
     * of the card's month from the server (the call names only the month: the server knows the member by the
     * request's bearer token): spending, earned and bonus data, the latest transactions, and all of them on the
     * history page.
     */
    @Test
    fun theUsageCardOpensTheMembersYouthPlanUsage() {
        val (activity, card) = usageCard()
        card.findViewById<TextView>(R.id.btn_young_usage).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val page = activity.supportFragmentManager.fragments.last { it.id == R.id.full_container } as YoungUsageFragment
        val binding = page.binding!!
        waitFor { binding.transTotalQuotaText.text.isNotEmpty() }
        assertEquals("$1280", binding.transTotalQuotaText.text.toString())
        assertEquals("6GB", binding.earnQuotaText.text.toString())
        assertEquals("12GB", binding.bonusTotalQuotaText.text.toString())
        assertEquals("2026/12/10 便利商店", binding.historyItem1.title.text.toString())
        assertEquals("$380", binding.historyItem1.number.text.toString())
        assertEquals("2026/12/02 書店", binding.historyItem2.title.text.toString())

        // "View all" opens the whole spending history.
        assertEquals("查看全部2筆", binding.viewAllHistoryText.text.toString())
        binding.viewAllHistoryText.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val history = (activity.supportFragmentManager.fragments.last { it.id == R.id.full_container } as YoungHistoryFragment).requireView()
        assertEquals("$1280", history.findViewById<TextView>(R.id.num_consume_total).text.toString())
        assertEquals(2, history.findViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount)
    }

    /** When the server refuses the youth call (it doesn't know the request's token), the page ends loading and shows its error instead of the usage. */
    @Test
    fun aRefusedCallShowsTheError() {
        val (activity, card) = usageCard()
        SessionState.accessToken = "at-unknown"
        card.findViewById<TextView>(R.id.btn_young_usage).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val binding = (activity.supportFragmentManager.fragments.last { it.id == R.id.full_container } as YoungUsageFragment).binding!!
        waitFor { binding.errorLayout.visibility == View.VISIBLE }
        waitFor { binding.loadingLayout.root.visibility == View.GONE }
        assertEquals(View.GONE, binding.mainLayout.visibility)
        assertEquals("", binding.transTotalQuotaText.text.toString())
    }

    /**
     * With the app's settings showing the youth auto-renew, the page's extra-quota switch, confirmed, turns the
     * add-on on at the server for the member; the switch stays on and the server's answer is shown.
     */
    @Suppress("UNCHECKED_CAST")
    @Test
    fun theExtraQuotaSwitchTurnsTheAddOnOn() {
        val settings = SessionState.appUpdate
        SessionState.appUpdate = AppUpdate(showYouthAutoRenew = true)
        try {
            val (activity, card) = usageCard()
            card.findViewById<TextView>(R.id.btn_young_usage).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            val binding = (activity.supportFragmentManager.fragments.last { it.id == R.id.full_container } as YoungUsageFragment).binding!!
            waitFor { binding.transTotalQuotaText.text.isNotEmpty() }
            assertEquals(View.VISIBLE, binding.extraQuotaSwitch.visibility)

            binding.extraQuotaSwitch.performClick()
            val confirm = ShadowAlertDialog.getLatestDialog() as AlertDialog
            confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            waitFor { ShadowAlertDialog.getLatestDialog() !== confirm }
            assertEquals("已開啟加購", shadowOf(ShadowAlertDialog.getLatestDialog() as AlertDialog).title.toString())
            assertEquals(true, binding.extraQuotaSwitch.isChecked)
            assertEquals(true, (StubServer.start().state["young.extraQuotaOffer"] as Map<String, Boolean>)["1001"])
        } finally {
            SessionState.appUpdate = settings
            StubServer.start().state.remove("young.extraQuotaOffer")
        }
    }

    /**
     * On a phone-sized screen with the largest text (at the default size the member's details fit the 240 dp preview),
     * the details run past the preview height: the page opens with
     * them cut and 展開 under them. The first tap opens them (收起), and 查看全部2筆 and the bonus section have height
     * and can be scrolled to; the next tap cuts them again (展開).
     */
    @Config(qualifiers = "w411dp-h891dp", fontScale = 2.0f)
    @Test
    fun theCutDetailsOpenOnTheFirstTapAndCloseOnTheNext() {
        val (activity, card) = usageCard()
        card.findViewById<TextView>(R.id.btn_young_usage).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val binding = (activity.supportFragmentManager.fragments.last { it.id == R.id.full_container } as YoungUsageFragment).binding!!
        waitFor { binding.transTotalQuotaText.text.isNotEmpty() }
        shadowOf(Looper.getMainLooper()).idle()
        val preview = AppUtils.dpToPx(240)
        val details = binding.expandableLayout
        assertEquals(preview, details.height)
        assertEquals("展開", binding.expandToggleText.text.toString())

        tap(binding.expandToggleText)
        assertEquals("收起", binding.expandToggleText.text.toString())
        assertTrue(details.height > preview)
        for (control in listOf(binding.viewAllHistoryText, binding.bonusSection)) {
            val inDetails = Rect(0, 0, control.width, control.height).also { (details as ViewGroup).offsetDescendantRectToMyCoords(control, it) }
            assertTrue(control.height > 0 && inDetails.bottom <= details.height)
            control.requestRectangleOnScreen(Rect(0, 0, control.width, control.height), true)
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(control.getGlobalVisibleRect(Rect()))
        }

        tap(binding.expandToggleText)
        assertEquals("展開", binding.expandToggleText.text.toString())
        assertEquals(preview, details.height)
    }

    /** [view] tapped as a finger does, and the height animation run out. */
    private fun tap(view: View) {
        tapAsTouch(view)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
    }

    /** Starts the main screen signed in and returns it with the telecom tab's usage card, once loaded. */
    private fun usageCard(): Pair<MainActivity, View> {
        val activity = startMain()
        signIn()
        activity.selectBottomTab(0, false)
        shadowOf(Looper.getMainLooper()).idle()
        val tab = activity.supportFragmentManager.fragments.first { it is MainFragment } as MainFragment
        waitFor { tab.serviceAdapter.items.any { it is PostpaidFlow && !it.showLoading } }
        return activity to row(tab.binding!!.list, tab.serviceAdapter.items.indexOfFirst { it is PostpaidFlow })
    }
}
