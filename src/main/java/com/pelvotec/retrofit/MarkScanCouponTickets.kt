/*
 * Suspending wrapper that forwards partnerPrefix, snString and ivrCode, in that order, to the
 * member service.
 */
package com.pelvotec.retrofit

suspend fun markScanCouponTickets(partnerPrefix: String, snString: String, ivrCode: String) = ServiceFactory.MEMBER_SERVICE.markScanCouponTickets(partnerPrefix, snString, ivrCode)
