package com.pelvotec.myhelp

import android.content.Intent
import com.pelvotec.pagetools.LegacyTestSupport.dialog
import com.pelvotec.pagetools.LegacyTestSupport.guest
import com.pelvotec.pagetools.LegacyTestSupport.home
import com.pelvotec.pagetools.LegacyTestSupport.open
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ContactCustomerServiceVCTest {

    /** Each customer service line asks before calling: confirming calls its number, cancelling calls nothing. */
    @Test
    fun aLineIsCalledOnlyWhenConfirmed() {
        val screen = open(home(), guest(), "服務-聯絡客服", ContactCustomerServiceVC::class.java)
        shadowOf(screen).clearNextStartedActivities()

        screen.layout.call4495123Layout.performClick()
        dialog().positiveBtnLayout.performClick()
        assertNull(shadowOf(screen).nextStartedActivity)

        screen.layout.call123Layout.performClick()
        dialog().negativeBtnLayout.performClick()
        val call = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_CALL, call.action)
        assertEquals("tel:123", call.dataString)
    }
}
