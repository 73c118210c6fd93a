package com.pelvotec.ui.voicecommand

import android.Manifest
import android.os.Bundle
import android.os.Looper
import android.speech.SpeechRecognizer
import androidx.recyclerview.widget.RecyclerView
import app.analytics.TestAndroidKeyStore
import app.config.SessionState
import app.home.PostpaidBill
import com.pelvotec.AppProperty
import com.pelvotec.R
import com.pelvotec.ui.MainActivity
import com.pelvotec.ui.bill.BillFragment
import com.pelvotec.ui.bill.ChoosePayMethodFragment
import com.pelvotec.ui.service.ServiceAdapter
import com.pelvotec.ui.service.ServiceFragment
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSpeechRecognizer
import server.StubServer
import com.pelvotec.ui.main.TelecomTestSupport.signIn
import com.pelvotec.ui.main.TelecomTestSupport.top
import com.pelvotec.ui.main.TelecomTestSupport.waitFor

@RunWith(RobolectricTestRunner::class)
class VoiceCommandFragmentTest {

    @After
    fun restore() {
        AppProperty.paidTypeCode = ""
        SessionState.accessToken = ""
        SessionState.paidType = ""
    }

    /** The services menu's voice assistant listens after the microphone tap; "繳費" opens the payment-method screen. */
    @Test
    fun sayingPayOpensThePaymentMethods() {
        val activity = start()
        say(openVoice(activity), "我想繳費")
        assertTrue("shown: ${top(activity)}", top(activity) is ChoosePayMethodFragment)
    }

    /** A bill question opens the bill that the home tab loaded for the signed-in member (its invoice). */
    @Test
    fun askingForTheBillOpensTheHomesLatestBill() {
        val activity = start()
        signIn()
        activity.selectBottomTab(0, false)
        waitFor { activity.accountViewModel?.itemsLiveData?.value.orEmpty().any { it is PostpaidBill && !it.showLoading } }
        say(openVoice(activity), "這期帳單多少錢")
        val bill = top(activity)
        assertTrue("shown: $bill", bill is BillFragment)
        assertEquals("INV-2612", bill.arguments!!.getString("INVOICE_ID"))
    }

    private fun start(): MainActivity {
        StubServer.start()
        TestAndroidKeyStore.install()
        AppProperty.paidTypeCode = "6"
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(activity.application).grantPermissions(Manifest.permission.RECORD_AUDIO)
        return activity
    }

    /** The services menu (searched from the main screen) and its voice-assistant entry. */
    private fun openVoice(activity: MainActivity): VoiceCommandFragment {
        activity.searchServices("語音")
        val services = top(activity) as ServiceFragment
        val list = services.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        val adapter = list.adapter as ServiceAdapter
        var entry = -1
        waitFor {
            entry = (0 until adapter.itemCount).firstOrNull { title(list, adapter, it) == "語音助手" } ?: -1
            entry >= 0
        }
        val holder = adapter.createViewHolder(list, adapter.getItemViewType(entry))
        adapter.bindViewHolder(holder, entry)
        // The entry ignores taps within 600 ms of the clock's start (a debounce); the device has been up longer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        holder.item.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return top(activity) as VoiceCommandFragment
    }

    /** The microphone tap, then the recognizer hears [words]. */
    private fun say(voice: VoiceCommandFragment, words: String) {
        voice.binding!!.microphone.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val results = Bundle().apply { putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf(words)) }
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun title(list: RecyclerView, adapter: ServiceAdapter, position: Int): String {
        val holder = adapter.createViewHolder(list, adapter.getItemViewType(position))
        adapter.bindViewHolder(holder, position)
        return holder.title.text.toString()
    }
}
