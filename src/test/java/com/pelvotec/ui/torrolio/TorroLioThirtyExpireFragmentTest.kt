package com.pelvotec.ui.torrolio

import android.os.Looper
import app.config.SessionState
import app.config.addFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TorroLioThirtyExpireFragmentTest {

    /** The coin page's "expiring within 30 days" button lists the member's coins the server says expire soon. */
    @Test
    fun listsTheCoinsExpiringWithin30Days() {
        val activity = signedIn()
        activity.addFragment(TorroLioInfoFragment())
        shadowOf(Looper.getMainLooper()).idle()
        (top(activity) as TorroLioInfoFragment).binding!!.btnExpiredMonth.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val expiring = top(activity) as TorroLioThirtyExpireFragment
        waitFor { expiring.binding!!.recyclerView.adapter!!.itemCount > 0 }

        assertEquals(listOf(listOf("每日簽到", "到期日期 2026-12-31", "100")), rows(expiring.binding!!.recyclerView))
        assertEquals("立即兌換", expiring.binding!!.btnExchange.text.toString())
    }

    @After
    fun signOut() {
        SessionState.accessToken = ""
    }
}
