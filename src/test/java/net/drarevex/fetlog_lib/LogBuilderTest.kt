package net.drarevex.fetlog_lib

import com.google.gson.JsonElement
import com.pelvotec.App
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class LogBuilderTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            StubServer.start()
        }
    }

    /** A login log handed to the app's logger reaches the log server with its event and the signed-in customer. */
    @Test
    fun loginLogReachesTheLogServerWithTheCustomer() {
        val message = "(Login)(Step 5) Login success. " + System.nanoTime()
        App.instance.logger.setCustomerId("42")
        LogBuilder.loginLog(message).with(App.instance.logger)

        var log: JsonElement? = null
        val deadline = System.currentTimeMillis() + 10_000
        while (log == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            @Suppress("UNCHECKED_CAST")
            log = (StubServer.start().state["fetlog.logs"] as List<JsonElement>?)
                ?.firstOrNull { it.asJsonObject["events"].asJsonObject["message"]?.asString == message }
        }
        val fields = log!!.asJsonObject
        assertEquals("login", fields["events"].asJsonObject["type"].asString)
        assertEquals("42", fields["customerId"].asString)
        assertEquals("com.pelvotec", fields["appName"].asString)
    }
}
