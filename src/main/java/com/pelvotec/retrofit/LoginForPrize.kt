/*
 * Suspending wrapper that calls the member service's loginForPrize with no parameters.
 */
package com.pelvotec.retrofit

suspend fun loginForPrize() = ServiceFactory.MEMBER_SERVICE.loginForPrize()
