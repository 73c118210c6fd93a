package app.api

import com.pelvotec.retrofit.model.login.TokenResponse

import gs.n0_2

import js.c_2
import js.e_2
import js.i_2
import js.k
import js.o_2

// ======================
//     Token Proxy API
// ======================

interface TokenProxyApi {

    /**
     * Shares its path with refreshToken. What tells the two calls apart is the fields sent: code,
     * redirect_uri and code_verifier here.
     */
    @e_2
    @k("Ocp-Apim-Subscription-Key: YOUR_SUBSCRIPTION_KEY")
    @o_2("token-proxy-api/queryToken")
    suspend fun queryToken(
        @c_2("grant_type") grantType: String,
        @c_2("code") code: String,
        @c_2("redirect_uri") redirectUri: String,
        @c_2("code_verifier") codeVerifier: String
    ): n0_2<TokenResponse?>

    /**
     * Sends refresh_token in place of the code fields. deviceId and brand are passed separately
     * from those fields.
     */
    @e_2
    @k("Ocp-Apim-Subscription-Key: YOUR_SUBSCRIPTION_KEY")
    @o_2("token-proxy-api/queryToken")
    suspend fun refreshToken(
        @c_2("grant_type") grantType: String,
        @c_2("refresh_token") refreshToken: String,
        @i_2("deviceId") deviceId: String,
        @i_2("brand") brand: String
    ): n0_2<TokenResponse?>
}
