/*
 * Revokes a login by handing the refresh token to the revoke service, with the call run inside
 * ApiHelper.safeApiCall.
 */
package com.pelvotec.retrofit

suspend fun revokeLogin(refreshToken: String) =
    ApiHelper.safeApiCall {
        ServiceFactory.REVOKE_SERVICE.run { revoke(refreshToken = refreshToken) }
    }
