/*
 * Suspending wrapper that returns the member service's transaction-detail result, taking no
 * arguments.
 */
package com.pelvotec.retrofit

suspend fun getTransactionDetail() = ServiceFactory.MEMBER_SERVICE.getTransactionDetail()
