/*
 * Sends one request through ApiClient.dispatcher, wrapping the msisdn, the timeout as a decimal
 * string and SessionState's device id in a BillRequest.
 */
package app.auth

import api.ApiClient
import app.config.SessionState
import app.file.BillRequest
import com.pelvotec.retrofit.model.sys.SendMultiMsisdnBody

class MsisdnSendCoroutine(private val msisdn: String, private val timeout: Long) {
    suspend fun run() {
        ApiClient.dispatcher.invoke<Any>(
            1,
            BillRequest(SendMultiMsisdnBody(msisdn, timeout.toString(), SessionState.getDeviceId2()), 11)
        )
    }
}
