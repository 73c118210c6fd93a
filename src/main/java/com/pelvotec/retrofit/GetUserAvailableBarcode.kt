/*
 * Suspending wrapper that passes voucherId straight to the member service's barcode lookup.
 */
package com.pelvotec.retrofit

suspend fun getUserAvailableBarcode(voucherId: String) = ServiceFactory.MEMBER_SERVICE.getUserAvailableBarcode(voucherId)
