package com.pelvotec.retrofit.service

import com.pelvotec.retrofit.model.login.GetSessionIdResponse
import com.pelvotec.retrofit.model.login.TokenResponse
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Sign-in: the authorization code (with its PKCE verifier) or a refresh token for tokens, and the
 * tokens for a session.
 */
interface LoginService {
    @FormUrlEncoded
    @POST("token-proxy-api/queryToken")
    suspend fun getToken(
        @Field("grant_type") grant_type: String = "authorization_code",
        @Field("code") code: String,
        @Field("code_verifier") code_verifier: String
    ): Response<TokenResponse>

    @FormUrlEncoded
    @POST("token-proxy-api/queryToken")
    suspend fun refreshToken(
        @Field("grant_type") grant_type: String = "refresh_token",
        @Field("refresh_token") refreshToken: String
    ): Response<TokenResponse>

    @FormUrlEncoded
    @POST("session/getSessionId")
    suspend fun getSession(
        @Field("access_token") accessToken: String,
        @Field("id_token") idToken: String
    ): Response<GetSessionIdResponse>
}
