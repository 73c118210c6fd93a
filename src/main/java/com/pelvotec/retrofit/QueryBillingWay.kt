package com.pelvotec.retrofit

import com.pelvotec.retrofit.model.fridaywallet.QueryBillingWayParameter

/**
 * FridayWallet車牌幾碼計費方式確認
 */
suspend fun queryBillingWay() = ServiceFactory.FRIDAY_WALLET_SERVICE.queryBillingWay(
    QueryBillingWayParameter()
)
