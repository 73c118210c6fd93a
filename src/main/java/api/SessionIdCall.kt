package api

import com.pelvotec.retrofit.model.login.GetSessionIdResponse
import com.pelvotec.retrofit.service.LoginService
import retrofit2.Response

/** The web session (session id and token) for the signed-in tokens. */
@Suppress("FunctionName")
suspend fun SessionIdCall(idToken: String, accessToken: String): Response<GetSessionIdResponse> =
    ApiClient.create(LoginService::class.java).getSession(accessToken, idToken)
