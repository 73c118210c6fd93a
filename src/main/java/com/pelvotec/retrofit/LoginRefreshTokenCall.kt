/*
 * Sends the refresh token to the login service inside ApiHelper.safeApiResult, so callers get that
 * wrapper's result.
 */
package com.pelvotec.retrofit

internal class LoginRefreshTokenCall(private val refreshToken: String) {

    suspend operator fun invoke() = ApiHelper.safeApiResult { ServiceFactory.LOGIN_SERVICE.refreshToken(refreshToken = refreshToken) }
}
