/*
 * Fetches e-coupon tickets from the member service with a call that takes no arguments.
 */
package com.pelvotec.retrofit

suspend fun getECouponTickets() =
    ServiceFactory.MEMBER_SERVICE.run { getECouponTickets() }
