/*
 * Suspending wrapper that passes partnerPrefix and then snString, in that order, to the member
 * service.
 */
package com.pelvotec.retrofit

suspend fun markECouponTickets(partnerPrefix: String, snString: String) = ServiceFactory.MEMBER_SERVICE.markECouponTickets(partnerPrefix, snString)
