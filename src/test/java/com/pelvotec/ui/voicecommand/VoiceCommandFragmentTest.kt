package com.pelvotec.ui.voicecommand

import android.Manifest
import android.os.Bundle
import android.os.Looper
import android.speech.SpeechRecognizer
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.analytics.TestAndroidKeyStore
import com.pelvotec.AppProperty
import com.pelvotec.R
import com.pelvotec.ui.MainActivity
import com.pelvotec.ui.bill.ChoosePayMethodFragment
import com.pelvotec.ui.service.ServiceAdapter
import com.pelvotec.ui.service.ServiceFragment
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSpeechRecognizer
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class VoiceCommandFragmentTest {

    @After
    fun restore() {
        AppProperty.paidTypeCode = ""
    }

    /** The services menu's voice assistant listens after the microphone tap; "繳費" opens the payment-method screen. */
    @Test
    fun sayingPayOpensThePaymentMethods() {
        StubServer.start()
        TestAndroidKeyStore.install()
        AppProperty.paidTypeCode = "6"
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(activity.application).grantPermissions(Manifest.permission.RECORD_AUDIO)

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
        val voice = top(activity) as VoiceCommandFragment

        voice.binding!!.microphone.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val results = Bundle().apply { putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf("我想繳費")) }
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("shown: ${top(activity)}", top(activity) is ChoosePayMethodFragment)
    }

    private fun title(list: RecyclerView, adapter: ServiceAdapter, position: Int): String {
        val holder = adapter.createViewHolder(list, adapter.getItemViewType(position))
        adapter.bindViewHolder(holder, position)
        return holder.title.text.toString()
    }

    private fun top(activity: MainActivity): Fragment =
        activity.supportFragmentManager.fragments.last { it.id == R.id.full_container }

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }
}
