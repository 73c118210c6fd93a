package app.api

import com.pelvotec.retrofit.model.BaseResponse
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST

// ======================
//     Revoke token API
// ======================

/** Revokes a refresh token at the super-app token service; it also takes the id token. */
interface RevokeTokenApi {

    @FormUrlEncoded
    @POST("dsp/token-proxy/super-app/revoke")
    suspend fun revokeToken(
        @Field("grant_type") grantType: String,
        @Field("refresh_token") refreshToken: String,
        @Field("id_token") idToken: String,
        @Header("deviceId") deviceId: String,
        @Header("brand") brand: String
    ): Response<BaseResponse<Any>>
}
