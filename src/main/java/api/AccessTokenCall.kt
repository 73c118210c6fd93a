package api

import com.pelvotec.retrofit.model.login.TokenResponse
import com.pelvotec.retrofit.service.LoginService
import retrofit2.Response

/** Exchanges a sign-in's authorization code, with its PKCE verifier, for tokens. */
@Suppress("FunctionName")
suspend fun AccessTokenCall(authCode: String, codeVerifier: String): Response<TokenResponse> =
    ApiClient.create(LoginService::class.java).getToken(code = authCode, code_verifier = codeVerifier)
