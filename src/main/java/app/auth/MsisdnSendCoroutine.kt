package app.auth

import api.ApiClient
import app.config.SessionState
import app.request.BillRequest
import com.pelvotec.retrofit.model.sys.SendMultiMsisdnBody

/**
 * Sends one msisdn with its timeout to the backend; the timeout travels as a decimal string.
 */
class MsisdnSendCoroutine(private val msisdn: String, private val timeout: Long) {
    suspend fun run() {
        ApiClient.dispatcher(
            1,
            BillRequest(
                sendMultiMsisdnBody = SendMultiMsisdnBody(
                    msisdn = msisdn,
                    timeout = timeout.toString(),
                    deviceOs = SessionState.getDeviceId2()
                )
            )
        )
    }
}
