package app.api

import com.pelvotec.retrofit.model.BaseResponse
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST

// ======================
//     Token API
// ======================

/** Revokes a refresh token at the token proxy (api.ServiceFactory index 5). */
interface TokenApi {

    @FormUrlEncoded
    @POST("token-proxy-api/revokeToken")
    suspend fun revokeToken(
        @Field("grant_type") grantType: String,
        @Field("refresh_token") refreshToken: String,
        @Header("deviceId") deviceId: String,
        @Header("brand") brand: String
    ): Response<BaseResponse<Any>>
}
