/*
 * Suspending wrapper that forwards the given LoginForPrizeParameter unchanged to the member
 * service.
 */
package com.pelvotec.retrofit

import com.pelvotec.retrofit.model.member.LoginForPrizeParameter

suspend fun loginForPrizeAtStore(parameter: LoginForPrizeParameter) = ServiceFactory.MEMBER_SERVICE.loginForPrizeAtStore(parameter)
