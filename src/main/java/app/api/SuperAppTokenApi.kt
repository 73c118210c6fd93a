/*
 * Exchanges credentials for tokens at one form-encoded endpoint, dsp/token-proxy/super-app/token.
 * queryToken sends an authorization code together with its redirect_uri and code_verifier, and
 * refreshToken sends a refresh token. Both post to the same path, so the server tells them apart
 * by the grant_type field and the other fields sent. The caller supplies grant_type; nothing here
 * fixes its value.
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
//     Super App Token API
// ======================

interface SuperAppTokenApi {
    /**
     * FormUrlEncoded sends the Field arguments as an application/x-www-form-urlencoded body. The
     * Headers values are constant and are attached to every call of this method.
     */
    @FormUrlEncoded
    @Headers(
        "X-IBM-Client-Id: YOUR_CLIENT_ID",
        "X-Client-Certificate: MIIDUDCCAjgCCQDhL2tvSfX1JzANBgkqhkiG9w0BAQsFADBqMQswCQYDVQQGEwJUVzEPMA0GA1UECAwGVGFpcGVpMQwwCgYDVQQHDAMbW0ExDzANBgNVBAoMBlRhaXBlaTELMAkGA1UECwwCTkExCzAJBgNVBAMMAk5BMREwDwYJKoZIhvcNAQkBFgJOQTAeFw0yMDA3MTUwMzU2MTFaFw0yMTA3MTUwMzU2MTFaMGoxCzAJBgNVBAYTAlRXMQ8wDQYDVQQIDAZUYWlwZWkxDDAKBgNVBAcMAxtbQTEPMA0GA1UECgwGVGFpcGVpMQswCQYDVQQLDAJOQTELMAkGA1UEAwwCTkExETAPBgkqhkiG9w0BCQEWAk5BMIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAml2i+h4xSHjfNShLtuIUNmD2HTW8oPF706KrO+rX4urFwbjosQLgC3U19E/2OUAXfRSRPuPJC+hSleJKMl+VsNvGj1OVDVFXxxdx4EHYDFtyvtJ+cG7LT74Nh7Lj3HoKjADnreC0vMz3AotPC0UUizQbOPxZjGNpsB7enzmnmjEQYayfCF2aEr5k4dA2zQS8i8tRuI/NFv/NC2+tlDctsQkdaWZwNRrr2XzWwHjkNrkqH7RxZOJnnwzXWPcQ9ITP3SIVn3WNGdoUzNwuGSwmqELwvTj9R2QDNXROHLl7fQFj/5pnFc2Hqkfwm45QhSiVwrjO4CodbJyX+CKDHK/cfwIDAQABMA0GCSqGSIb3DQEBCwUAA4IBAQAXddeLKxsAs7Z/A80OeRBQLkyc7st9r/Py/QvC7ESZ0yqAska7+QF7jx9oeOXC8giJ5r8pFnqDeqdE4lM3EmXyqcDnJYF2uE84GoA/C5CSezSJTYACtd/8k7uqb4NLKYSpAQxflKFMYpKjKXtyAib9Zd9MLqJvFo70EiNGpCh65cJjlsy/IhVgUbFeCWXfLDzOglC95JyK9guNQPzKCEKIXccuGhT3RNvTi4SAEkWBAkFyjvcIdIcnf+rxEXTArdpcoYHSAqEqpogKNpbxoxzbgVr3DuiG7rU7lNCbRhoepog0Z0rbHMqZlGAbviVSqlVvW6YG+l3eR+N5ToVOjGyo"
    )
    /**
     * All four fields are non-null Strings, and Retrofit URL-encodes each value into the form
     * body.
     */
    @POST("dsp/token-proxy/super-app/token")
    suspend fun queryToken(
        @Field("grant_type") grantType: String,
        @Field("code") code: String,
        @Field("redirect_uri") redirectUri: String,
        @Field("code_verifier") codeVerifier: String
    ): Response<TokenResponse?>

    /**
     * A Headers annotation covers only the method it is placed on, so refreshToken repeats the
     * same constant headers.
     */
    @FormUrlEncoded
    @Headers(
        "X-IBM-Client-Id: YOUR_CLIENT_ID",
        "X-Client-Certificate: MIIDUDCCAjgCCQDhL2tvSfX1JzANBgkqhkiG9w0BAQsFADBqMQswCQYDVQQGEwJUVzEPMA0GA1UECAwGVGFpcGVpMQwwCgYDVQQHDAMbW0ExDzANBgNVBAoMBlRhaXBlaTELMAkGA1UECwwCTkExCzAJBgNVBAMMAk5BMREwDwYJKoZIhvcNAQkBFgJOQTAeFw0yMDA3MTUwMzU2MTFaFw0yMTA3MTUwMzU2MTFaMGoxCzAJBgNVBAYTAlRXMQ8wDQYDVQQIDAZUYWlwZWkxDDAKBgNVBAcMAxtbQTEPMA0GA1UECgwGVGFpcGVpMQswCQYDVQQLDAJOQTELMAkGA1UEAwwCTkExETAPBgkqhkiG9w0BCQEWAk5BMIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAml2i+h4xSHjfNShLtuIUNmD2HTW8oPF706KrO+rX4urFwbjosQLgC3U19E/2OUAXfRSRPuPJC+hSleJKMl+VsNvGj1OVDVFXxxdx4EHYDFtyvtJ+cG7LT74Nh7Lj3HoKjADnreC0vMz3AotPC0UUizQbOPxZjGNpsB7enzmnmjEQYayfCF2aEr5k4dA2zQS8i8tRuI/NFv/NC2+tlDctsQkdaWZwNRrr2XzWwHjkNrkqH7RxZOJnnwzXWPcQ9ITP3SIVn3WNGdoUzNwuGSwmqELwvTj9R2QDNXROHLl7fQFj/5pnFc2Hqkfwm45QhSiVwrjO4CodbJyX+CKDHK/cfwIDAQABMA0GCSqGSIb3DQEBCwUAA4IBAQAXddeLKxsAs7Z/A80OeRBQLkyc7st9r/Py/QvC7ESZ0yqAska7+QF7jx9oeOXC8giJ5r8pFnqDeqdE4lM3EmXyqcDnJYF2uE84GoA/C5CSezSJTYACtd/8k7uqb4NLKYSpAQxflKFMYpKjKXtyAib9Zd9MLqJvFo70EiNGpCh65cJjlsy/IhVgUbFeCWXfLDzOglC95JyK9guNQPzKCEKIXccuGhT3RNvTi4SAEkWBAkFyjvcIdIcnf+rxEXTArdpcoYHSAqEqpogKNpbxoxzbgVr3DuiG7rU7lNCbRhoepog0Z0rbHMqZlGAbviVSqlVvW6YG+l3eR+N5ToVOjGyo"
    )
    /**
     * The wdf, deviceId and brand Header parameters are set per call and are sent along with the
     * constant headers above.
     */
    @POST("dsp/token-proxy/super-app/token")
    suspend fun refreshToken(
        @Field("grant_type") grantType: String,
        @Field("refresh_token") refreshToken: String,
        @Header("wdf") wdf: String,
        @Header("deviceId") deviceId: String,
        @Header("brand") brand: String
    ): Response<TokenResponse?>
}
