package com.pelvotec.ui.taxi

import android.content.Intent
import android.os.Looper
import android.widget.FrameLayout
import com.pelvotec.AppProperty
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TaxiAdapterTest {

    @After
    fun restore() {
        AppProperty.isMVPN = null
    }

    private fun dialledNumberOfFirstFleet(): String {
        val app = RuntimeEnvironment.getApplication()
        val adapter = TaxiAdapter(TaxiViewModel().taxiList.value!!)
        val row = adapter.onCreateViewHolder(FrameLayout(app), 0).also { adapter.onBindViewHolder(it, 0) }
        assertEquals("台灣大車隊", row.taxiName.text.toString())
        // Taps within 600 ms of the clock's start count as repeats; the device's clock is long past that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        row.taxiCall.performClick()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, intent.action)
        return intent.data!!.schemeSpecificPart
    }

    /** Calling a fleet opens the dialer with its number, with the "99" prefix only for a company network (MVPN) line. */
    @Test
    fun callOpensTheDialerWithThePrefixOnlyForMvpnLines() {
        AppProperty.isMVPN = true
        assertEquals("9955688", dialledNumberOfFirstFleet())
        AppProperty.isMVPN = false
        assertEquals("55688", dialledNumberOfFirstFleet())
    }
}
