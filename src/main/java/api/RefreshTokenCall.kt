package api

import com.pelvotec.retrofit.model.login.TokenResponse
import com.pelvotec.retrofit.service.LoginService
import retrofit2.Response

/** Exchanges the stored refresh token of user [userId] for new tokens. */
@Suppress("FunctionName", "UNUSED_PARAMETER")
suspend fun RefreshTokenCall(refreshToken: String, userId: String): Response<TokenResponse> =
    ApiClient.create(LoginService::class.java).refreshToken(refreshToken = refreshToken)
