/*
 * Suspending wrapper that returns the member service's voucher-overview result without altering
 * it.
 */
package com.pelvotec.retrofit

suspend fun getUserVoucherOverview() = ServiceFactory.MEMBER_SERVICE.getUserVoucherOverview()
