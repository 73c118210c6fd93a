/*
 * Sends a code and its verifier to the login service by parameter name, without the safeApiResult
 * wrapper.
 */
package com.pelvotec.retrofit

internal class LoginGetTokenCall(private val code: String, private val codeVerifier: String) {

    suspend operator fun invoke() = ServiceFactory.LOGIN_SERVICE.getToken(code = code, code_verifier = codeVerifier)
}
