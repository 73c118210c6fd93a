/*
 * Suspending wrapper that returns the member service's available-voucher result and is callable
 * only from coroutines.
 */
package com.pelvotec.retrofit

suspend fun getUserAvailableVoucher() = ServiceFactory.MEMBER_SERVICE.getUserAvailableVoucher()
