/*
 * Fetches pass-on order history, forwarding pageNum and pageSize by position, so their order must
 * match the service method.
 */
package com.pelvotec.retrofit

suspend fun getPassOnOrderHistory(
    pageNum: Int,
    pageSize: Int
) =
    ServiceFactory.MEMBER_SERVICE.run { getPassOnOrderHistory(pageNum, pageSize) }
