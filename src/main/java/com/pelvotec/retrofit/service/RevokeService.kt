package com.pelvotec.retrofit.service

import com.pelvotec.retrofit.NoBodyEntity
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Signs out by revoking the refresh token; the reply has no body.
 */
interface RevokeService {
    @FormUrlEncoded
    @POST("token-proxy-api/revokeToken")
    suspend fun revoke(@Field("refresh_token") refreshToken: String): Response<NoBodyEntity>
}
