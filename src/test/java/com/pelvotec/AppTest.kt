package com.pelvotec

import com.google.gson.JsonElement
import com.pelvotec.data.GlobalVariable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class AppTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            StubServer.start()
        }
    }

    /** The manifest's Application is App, the legacy screens' GlobalVariable cast holds, and the first start is reported once. */
    @Test
    fun applicationIsAppAndReportsFirstOpenOnce() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is App)
        assertSame(app, App.instance)
        assertSame(app, (app.applicationContext as GlobalVariable).applicationContext)

        val tracker = App.instance.tracker
        val sent = mutableListOf<JsonElement>()
        val deadline = System.currentTimeMillis() + 10_000
        while (sent.isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            @Suppress("UNCHECKED_CAST")
            (StubServer.start().state["analytics.events"] as List<JsonElement>?)
                ?.filter { it.asJsonObject["2"].asString == tracker.sessionId }?.let { sent.addAll(it) }
        }
        assertEquals(listOf("FIRST_OPEN"), sent.map { it.asJsonObject["73"].asString })
        assertFalse(tracker.preferences.getBoolean("tracker.first.open", true))

        App.instance.onCreate()
        assertTrue(tracker.queue.pending.isEmpty())
    }
}
