package com.ixroria.api

import android.app.Activity
import android.os.Looper
import com.ixroria.message.ApiResultMessage
import com.pelvotec.App
import com.pelvotec.data.ApiManager
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StubServer

/** A legacy screen's request: its fields posted to its address, the answer told on the main thread. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class ApiRequestTest {
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val server = StubServer.start()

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
        server.on("POST", "legacy/QUERY_BILL_AMOUNT") { r ->
            StubServer.Response.json(processResult("00000", "amount for " + r.form["msisdn"]))
        }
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
        server.on("POST", "legacy/QUERY_UNBILL") { StubServer.Response.json(500, processResult("E0001", "busy")) }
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
