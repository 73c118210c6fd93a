package com.pelvotec.ui.receipt

import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import app.analytics.TestAndroidKeyStore
import app.config.SessionState
import app.service.ServiceSubViewHolder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.pelvotec.AppProperty
import com.pelvotec.R
import com.pelvotec.retrofit.model.circle.CirclePageResponse
import com.pelvotec.ui.MainActivity
import com.pelvotec.ui.circle.CircleShortCutViewHolder
import java.net.HttpURLConnection
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StubServer
import testsupport.tapAsTouch

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class ReceiptWinningNumberFragmentTest : ReceiptScreenSupport() {

    /**
     * The e-invoice home menu's winning-numbers entry opens the page with the server's latest period
     * (getwinninglist); the previous-period button, scrolled to on a phone, turns to the earlier period, and the
     * latest-period button back.
     */
    @Test
    fun theMenuEntryShowsTheLatestPeriodThenTheEarlierOne() {
        val activity = startSignedIn()
        post("dsp/financial/v1.0/confirmtandc")
        val home = openHome(activity)
        waitFor { home.binding!!.recyclerView.adapter!!.itemCount > 0 }
        menu(home).single { it.titleView.text.toString() == "開獎號碼" }.backgroundLayout.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val page = top(activity) as ReceiptWinningNumberFragment
        val shown = page.binding!!

        waitFor { shown.superPrizeText.text.isNotEmpty() }
        assertEquals("114年09-10月", shown.invoiceInfoText.text.toString())
        assertEquals("12345678", shown.superPrizeText.text.toString())
        assertEquals("87654321", shown.spcPrizeText1.text.toString())
        assertEquals("11223344", shown.firstPrizeText1.text.toString())
        assertEquals(View.GONE, shown.noDataState.root.visibility)

        tapAsTouch(shown.lastPeriod)
        waitFor { shown.superPrizeText.text.toString() != "12345678" }
        assertEquals("114年07-08月", shown.invoiceInfoText.text.toString())
        assertEquals("24681357", shown.superPrizeText.text.toString())
        assertEquals(View.VISIBLE, shown.nextPeriod.visibility)

        tapAsTouch(shown.nextPeriod)
        waitFor { shown.superPrizeText.text.toString() == "12345678" }
        assertEquals("114年09-10月", shown.invoiceInfoText.text.toString())
    }
}
