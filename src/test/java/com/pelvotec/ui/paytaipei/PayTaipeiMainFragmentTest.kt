package com.pelvotec.ui.paytaipei

import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import app.config.AppUtils
import app.config.SessionState
import com.pelvotec.AppProperty
import com.pelvotec.R
import com.pelvotec.ui.MainActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StubServer
import server.TestMembers
import testsupport.waitFor

@RunWith(RobolectricTestRunner::class)
class PayTaipeiMainFragmentTest {

    @After
    fun signOut() {
        AppProperty.accessToken = ""
        SessionState.accessToken = ""
    }

    @Test
    fun theHubListsTheServersMenuAndItsRowsOpenTheirPages() {
        val activity = openHub()
        val hub = top(activity) as PayTaipeiMainFragment
        val cards = hub.binding
        assertEquals(
            listOf("水費", "地方稅", "學雜費", "醫療費", "動物園門票"),
            listOf(cards.cardText25, cards.cardText6, cards.cardText21, cards.cardText11, cards.cardText29).map { it.text.toString() },
        )
        assertEquals("臺北自來水費", cards.cardText22.text.toString())
        assertEquals(View.GONE, cards.cardText14.visibility)

        val pages = listOf(
            cards.cardLayout24 to PayTaipeiWaterFeeFragment::class, cards.cardLayout5 to PayTaipeiLocalTaxFragment::class,
            cards.cardLayout20 to PayTaipeiTuitionFragment::class, cards.cardLayout10 to PayTaipeiMedicalFragment::class,
            cards.cardLayout28 to PayTaipeiZooFragment::class,
        )
        for ((card, page) in pages) {
            card.performClick()
            idle()
            assertEquals(page, top(activity)::class)
            activity.supportFragmentManager.popBackStack()
            idle()
        }
    }

    @Test
    fun aMemberWhoHasNotAcceptedTheWalletTermsAcceptsThemFromTheBanner() {
        (StubServer.start().state["retrofit.tandcConfirmed"] as MutableMap<*, *>?)?.remove("1001")
        val activity = openHub()
        val banner = (top(activity) as PayTaipeiMainFragment).binding.cardBanner17
        waitFor { banner.rootLayout.visibility == View.VISIBLE }

        // The start button confirms the terms with the server, and the banner goes.
        banner.startButton.performClick()
        waitFor { banner.rootLayout.visibility == View.GONE }
        assertTrue((StubServer.start().state["retrofit.tandcConfirmed"] as Map<*, *>).containsKey("1001"))
    }

    /** The member menu's Pay Taipei entry (MemberClickHandler, out of the build) opens the hub so. */
    private fun openHub(): MainActivity {
        TestMembers.signIn()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AppUtils.addFragment(activity, PayTaipeiMainFragment().apply {
            arguments = Bundle().apply { putString("INTENT_ACTION", ""); putString("INTENT_PARAMETER", "") }
        })
        idle()
        waitFor { (top(activity) as? PayTaipeiMainFragment)?.binding?.cardText25?.text?.isNotEmpty() == true }
        return activity
    }

    private fun top(activity: MainActivity): Fragment =
        activity.supportFragmentManager.fragments.last { it.id == R.id.full_container }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
}
