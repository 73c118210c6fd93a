package com.ixroria.api

import android.app.Activity
import android.os.Looper
import com.ixroria.message.ApiResultMessage
import com.pelvotec.App
import com.pelvotec.data.ApiManager
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A legacy screen's request: its fields posted to its address, the answer told on the main thread.
 * The legacy server here is the test's own, on this machine, for the while of each test.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class ApiRequestTest {
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply { start() }
    private var address: String? = null

    @Before
    fun start() {
        address = System.getProperty("pelvotec.server")
        System.setProperty("pelvotec.server", "http://127.0.0.1:" + server.address.port + "/")
    }

    @After
    fun stop() {
        server.stop(0)
        if (address == null) System.clearProperty("pelvotec.server") else System.setProperty("pelvotec.server", address)
    }

    /** Answers POSTs to [path] with [code] and what [answer] makes of the posted form. */
    private fun serve(path: String, code: Int, answer: (Map<String, String>) -> JsonObject) {
        server.createContext("/$path") { exchange ->
            val form = exchange.requestBody.readBytes().toString(Charsets.UTF_8).split("&").filter { it.contains("=") }
                .associate { URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
            val body = answer(form).toString().toByteArray()
            exchange.sendResponseHeaders(code, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
    }

    private fun processResult(code: String, message: String) = JsonObject().apply {
        add("process_result", JsonObject().apply {
            addProperty("code", code)
            addProperty("message", message)
        })
    }

    private fun awaitAnswer(answers: List<Any?>) {
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (answers.isNotEmpty()) return
            Thread.sleep(20)
        }
    }

    @Test
    fun theFieldsArePostedAndTheAnswerComesBack() {
        serve("legacy/QUERY_BILL_AMOUNT", 200) { form -> processResult("00000", "amount for " + form["msisdn"]) }
        val answers = mutableListOf<Any?>()
        ApiRequest(ApiUrls.QUERY_BILL_AMOUNT, hashMapOf("msisdn" to "0912345678"), object : ApiResultCallback(activity, null) {
            override fun onResultSuccess(result: String) {
                answers.add(result)
            }
        }).execute()
        awaitAnswer(answers)
        val message = com.ixroria.message.MessageParser.parserMessage(ApiResultMessage(), answers.single() as String)
        assertEquals("amount for 0912345678", message.message)
    }

    @Test
    fun aFailedRequestTellsTheScreenTheServersMessage() {
        serve("legacy/QUERY_UNBILL", 500) { processResult("E0001", "busy") }
        val answers = mutableListOf<Any?>()
        val state = ApiManager.IApiDataState { ok, data -> answers.add(ok); answers.add(data) }
        ApiRequest(ApiUrls.QUERY_UNBILL, hashMapOf(), object : ApiResultCallback(activity, state) {
            override fun onResultSuccess(result: String) {
                answers.add(result)
            }
        }).execute()
        awaitAnswer(answers)
        assertFalse(answers[0] as Boolean)
        assertEquals("busy", (answers[1] as ApiResultMessage).message)
    }
}
