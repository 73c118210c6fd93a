/*
 * Suspending wrapper that passes voucherId unchanged to the member service's available-offer
 * lookup.
 */
package com.pelvotec.retrofit

suspend fun getUserAvailableOffer(voucherId: String) = ServiceFactory.MEMBER_SERVICE.getUserAvailableOffer(voucherId)
