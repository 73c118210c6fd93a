package com.pelvotec.ui.receipt

import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.isVisible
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
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class ReceiptRedeemFragmentTest : ReceiptScreenSupport() {

    /**
     * The e-invoice home menu's manual check opens the page with the server's two latest periods;
     * a receipt's last three digits typed in the pin boxes are checked against the chosen period's
     * numbers (the latest one first, the earlier one after its tab is tapped).
     */
    @Test
    fun typedDigitsAreCheckedAgainstTheChosenPeriod() {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        val activity = startSignedIn()
        post("dsp/financial/v1.0/confirmtandc")
        val home = openHome(activity)
        waitFor { home.binding!!.recyclerView.adapter!!.itemCount > 0 }
        menu(home).single { it.titleView.text.toString() == "手動對獎" }.backgroundLayout.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val page = top(activity) as ReceiptRedeemFragment
        val shown = page.binding!!
        waitFor { (shown.rightPeriod as TextView).text.isNotEmpty() }
        assertEquals("114年09-10月", (shown.leftPeriod as TextView).text.toString())
        assertEquals("114年07-08月", (shown.rightPeriod as TextView).text.toString())

        type(page, "678")
        assertTrue(shown.winningSuper.isVisible)
        assertEquals("12345678", (shown.winningSuperNumber as TextView).text.toString())

        // The earlier period's tab: the same digits no longer win, its own super prize's do.
        (shown.rightPeriod as TextView).performClick()
        type(page, "678")
        assertTrue(shown.notWinning.isVisible)
        type(page, "357")
        assertTrue(shown.winningSuper.isVisible)
        assertEquals("24681357", (shown.winningSuperNumber as TextView).text.toString())
    }

    /** Types the digits box by box; the last one hands the focus back to the first box, whose focus check compares them. */
    private fun type(page: ReceiptRedeemFragment, digits: String) {
        page.resetPinInputs()
        digits.forEach { digit -> page.getFirstEmptyInput().setText(digit.toString()) }
        val first = page.binding!!.firstNumber
        first.onFocusChangeListener.onFocusChange(first, true)
        shadowOf(Looper.getMainLooper()).idle()
    }
}
