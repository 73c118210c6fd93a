package com.pelvotec.retrofit

import retrofit2.Response
import com.pelvotec.retrofit.model.fridaywallet.QueryBillingWayResponse

import com.pelvotec.retrofit.model.fridaywallet.QueryBillingWayParameter

/**
 * FridayWallet車牌幾碼計費方式確認
 */
suspend fun queryBillingWay() = ServiceFactory.FRIDAY_WALLET_API.queryBillingWay(
    QueryBillingWayParameter()
) as Response<QueryBillingWayResponse>
