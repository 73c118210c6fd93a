/*
 * Requests a session from the login service with both tokens, with the call run inside
 * ApiHelper.safeApiResult.
 */
package com.pelvotec.retrofit

internal class LoginGetSessionCall(private val accessToken: String, private val idToken: String) {

    suspend operator fun invoke() = ApiHelper.safeApiResult { ServiceFactory.LOGIN_SERVICE.getSession(accessToken, idToken) }
}
