package api

import app.api.SuperAppApi
import app.config.SessionState
import com.pelvotec.retrofit.model.sys.SendMultiMsisdnBody
import com.pelvotec.retrofit.model.sys.SendMultiMsisdnResponse
import retrofit2.Response

/** Tells the server that this device holds the account of [uid] with subscriber id [phoneNumber]. */
@Suppress("FunctionName")
suspend fun MsisdnSendCall(phoneNumber: String, uid: Long): Response<SendMultiMsisdnResponse> =
    ApiClient.create(SuperAppApi::class.java).sendMultiMsisdn(SendMultiMsisdnBody(phoneNumber, uid.toString(), SessionState.deviceId))
