/*
 * Calls getProfile on the shared member service with no arguments and returns its result.
 */
package com.pelvotec.retrofit

internal class LoginGetProfileCall {

    suspend operator fun invoke() = ServiceFactory.MEMBER_SERVICE.getProfile()
}
