/*
 * Fetches Friday deal orders, passing lines and curPage by name so their order cannot be swapped.
 */
package com.pelvotec.retrofit

suspend fun getFridayDealOrders(
    lines: Int,
    curPage: Int
) =
    ServiceFactory.MEMBER_SERVICE.run { getFridayDealOrders(lines = lines, curPage = curPage) }
