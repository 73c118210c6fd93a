/*
 * Sends the same two token requests, an authorization code exchange and a refresh, as form posts
 * to token-proxy-api/queryToken. Each request carries a fixed subscription key header, and
 * grant_type tells the two requests apart.
 */
package app.api

import com.pelvotec.retrofit.model.login.TokenResponse

import retrofit2.Response

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

// ======================
//     Token Proxy API
// ======================

interface TokenProxyApi {

    /**
     * Sends the code, redirect_uri and code_verifier as form fields with a caller-chosen
     * grant_type.
     */
    @FormUrlEncoded
    @Headers("Ocp-Apim-Subscription-Key: YOUR_SUBSCRIPTION_KEY")
    @POST("token-proxy-api/queryToken")
    suspend fun queryToken(
        @Field("grant_type") grantType: String,
        @Field("code") code: String,
        @Field("redirect_uri") redirectUri: String,
        @Field("code_verifier") codeVerifier: String
    ): Response<TokenResponse?>

    /**
     * Unlike the super-app refresh call, this one sends only the deviceId and brand headers and
     * has no wdf header.
     */
    @FormUrlEncoded
    @Headers("Ocp-Apim-Subscription-Key: YOUR_SUBSCRIPTION_KEY")
    @POST("token-proxy-api/queryToken")
    suspend fun refreshToken(
        @Field("grant_type") grantType: String,
        @Field("refresh_token") refreshToken: String,
        @Header("deviceId") deviceId: String,
        @Header("brand") brand: String
    ): Response<TokenResponse?>
}
